package app.init

import com.selbera.recording.start.AppStarter
import statistic.api.Statistic

/**
 * The app's own statistics: started once the protocol is agreed (it reads device ids), and fed
 * the OAID when OaidStarter gets one.
 */
class StatisticStarter : AppStarter {

    override fun start() {
        Statistic.init(application)
    }

    override fun onOaid(oaid: String?) {
        Statistic.setOaid(oaid)
    }
}
