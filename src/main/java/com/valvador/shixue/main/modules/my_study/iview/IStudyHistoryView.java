/*
 * Callbacks for the study history list: onStudyHistoryStart when a page request begins, then
 * onStudyHistoryReturned with that page or onStudyHistoryError on failure.
 */
package com.valvador.shixue.main.modules.my_study.iview;

import com.torlatix.lib_base.net.exception.ApiException;
import com.torlatix.lib_base.ui.IAddPresenterView;
import com.valvador.shixue.main.modules.my_study.response.StudyHistoryResponse;

public interface IStudyHistoryView extends IAddPresenterView {
    void onStudyHistoryStart();

    void onStudyHistoryReturned(StudyHistoryResponse mResponse);

    void onStudyHistoryError(ApiException e);
}
