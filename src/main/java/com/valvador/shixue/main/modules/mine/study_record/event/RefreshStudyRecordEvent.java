/*
 * Carries no data: an empty marker class whose type alone identifies it.
 */
package com.valvador.shixue.main.modules.mine.study_record.event;

public class RefreshStudyRecordEvent {
}
