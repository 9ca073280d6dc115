/*
 * Request type that adds no fields of its own to BaseRequest.
 */
package com.valvador.shixue.main.modules.fen_lei.response.request;

import com.torlatix.lib_base.net.BaseRequest;

public class ColumnListRequest extends BaseRequest {
}
