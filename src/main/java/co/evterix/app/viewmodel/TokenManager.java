package co.evterix.app.viewmodel;

import java.util.HashSet;
import java.util.Set;

/**
 * The request tokens a view model holds in use; setTokenNotInUse releases one.
 */
public class TokenManager {

    public final Set<String> tokensInUse = new HashSet<>();

    public void setTokenNotInUse(String token) {
        tokensInUse.remove(token);
    }
}
