// Stand-in for the channel SDK, served by no registry.
package com.maiyou.maiysdk.interfaces;

public interface OnReportedDataListener {
    void reporteSuccess(ReportedDataCallback reportedData);

    void reporteError(ReporteErrorMsg errorMsg);
}
