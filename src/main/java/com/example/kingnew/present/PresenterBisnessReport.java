/*
 * Declares loading the business report with the request parameters given as a map.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.BisnessReportView;

import java.util.Map;

public interface PresenterBisnessReport extends Presenter<BisnessReportView> {

    void requestBisinessReport(Map<String, Object> params);
}
