/*
 * Empty BaseResponse subtype; SettingActivity's onDeleteReturn reads its isOK and msg.
 */
package com.valvador.shixue.main.modules.mine.response;

import com.torlatix.lib_base.net.BaseResponse;

public class DeleteResponse extends BaseResponse {
}
