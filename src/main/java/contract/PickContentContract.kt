package contract

import androidx.activity.result.contract.ActivityResultContracts

/** The system picker for one file of a MIME type (such as audio); its result is the content Uri, or null if cancelled. */
class PickContentContract : ActivityResultContracts.GetContent()
