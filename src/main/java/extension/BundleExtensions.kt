package extension

import android.os.Bundle

/** Stores an enum constant by name; the reader turns it back with valueOf. */
fun Bundle.putEnum(key: String, value: Enum<*>) = putString(key, value.name)
