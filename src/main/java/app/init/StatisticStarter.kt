/*
 * Both hooks only forward to the statistics libraries and keep no state here, so a repeated start
 * calls init again.
 */
package app.init

import com.selbera.recording.start.AppStarter
import com.zalnevan.statistic.logud.WKLoggerAutoUploadMgr
import statistic.api.Statistic

/**
 * The app's own statistics: started once the protocol is agreed (it reads device ids), and fed
 * the OAID when OaidStarter gets one. The log upload that the server may ask this device for is
 * checked then too.
 */
class StatisticStarter : AppStarter {

    override fun start() {
        Statistic.init(application)
        WKLoggerAutoUploadMgr.checkUploadStatus()
    }

    override fun onOaid(oaid: String?) {
        Statistic.setOaid(oaid)
    }
}
