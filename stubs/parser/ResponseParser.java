/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): reads a result map. */
package parser;

import java.util.HashMap;
import java.util.Map;

public final class ResponseParser {
    public static HashMap parse(Map response) {
        return response == null ? new HashMap() : new HashMap(response);
    }
}
