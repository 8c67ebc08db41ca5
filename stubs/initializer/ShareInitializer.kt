/*
 * Stand-in for the share SDK's starter (package initializer): the share SDK is not rebuilt here,
 * so this starter has nothing to initialise.
 */
package initializer

import com.selbera.recording.start.AppStarter

class ShareInitializer : AppStarter
