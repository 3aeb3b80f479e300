package com.zallador.naturalone.natural.common.project.external;

import com.zallador.naturalone.natural.auxiliary.structure.internal.NaturalProjectSettings;

/**
 * The development server that a Natural project connects to, from its .natural file (settings
 * Environment, Host, Port, SessionParameter, User, Password, Ssl, Oidc, SecurityServer).
 * Missing strings are "", a missing or invalid port is 0.
 */
public class NaturalProjectConnectionProperties {

    private final NaturalProjectSettings settings;

    public NaturalProjectConnectionProperties(NaturalProjectSettings settings) {
        this.settings = settings;
    }

    private String get(String key) {
        String value = settings.getValue(key);
        return value == null ? "" : value;
    }

    public String getEnvironmentName() {
        return get("Environment");
    }

    public String getHost() {
        return get("Host");
    }

    public int getPort() {
        try {
            return Integer.parseInt(get("Port"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getSessionParameter() {
        return get("SessionParameter");
    }

    public String getUid() {
        return get("User");
    }

    public String getPwd() {
        return get("Password");
    }

    public boolean isSslActive() {
        return Boolean.parseBoolean(get("Ssl"));
    }

    public boolean isOIDCActive() {
        return Boolean.parseBoolean(get("Oidc"));
    }

    public boolean isSecurityServer() {
        return Boolean.parseBoolean(get("SecurityServer"));
    }
}
