package androidx.window.embedding;

import android.content.Context;

import com.att.halox.common.rsa.HaloXSecurityAgent;

import java.util.HashSet;
import java.util.Set;

/**
 * App code that the minifier merged under this name: the sign-in SDK's cipher for values it kept
 * encrypted in plain preferences, using the device key of HaloXSecurityAgent. J decrypts a value,
 * K decrypts each value of a set, L encrypts a value; a null input gives null.
 */
public final class a {

    private final Context context;

    public a(Context context) {
        this.context = context;
    }

    public String J(String value) {
        return HaloXSecurityAgent.getHaloXRSAInstance(context).decrypt(value, context);
    }

    public Set<String> K(Set<String> values) {
        if (values == null) {
            return null;
        }
        Set<String> result = new HashSet<String>();
        for (String value : values) {
            result.add(J(value));
        }
        return result;
    }

    public String L(String value) {
        return HaloXSecurityAgent.getHaloXRSAInstance(context).encrypt(value, context);
    }
}
