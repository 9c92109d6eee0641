/*
 * Creates sync connectors and their parameter objects for a database id. Ids 1 and 2 map to the
 * names syncaccount and contact, and each name keys a settings map whose value entry holds the
 * connector's class name. newConnector instantiates that class reflectively and hands it the
 * settings along with the account controller. A controller set through setAccountController before
 * the call is passed on; without one, the extras hold null under AC.
 */
package com.minonia.nab.vox.sync.connector;

import android.content.Context;
import android.util.SparseArray;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.account.AccountController;
import com.minonia.nab.vox.sync.devices.android.AndroidDevice;
import com.minonia.nab.vox.sync.engine.engineclient.EngineClient;
import com.minonia.nab.vox.sync.engine.engineclient.SyncException;
import com.minonia.nab.vox.sync.pim.PimOptions;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

import java.util.HashMap;
import java.util.Map;

public final class ConnectorFactory {
    protected Logger2 logger;
    private AccountController accountController;
    private HashMap connectorConfigs;
    /**
     * Maps database id to connector name; any other id has no name and yields null configs and
     * null connectors.
     */
    private SparseArray<String> connectorNames;
    private final DeviceTools deviceInfo;

    public ConnectorFactory(HashMap allConnectorConfigs, Logger2 logger, DeviceTools deviceInfo) {
        this.logger = logger;
        this.deviceInfo = deviceInfo;
        this.connectorConfigs = allConnectorConfigs;
        this.connectorNames = new SparseArray<>();
        this.connectorNames.put(2, "contact");
        this.connectorNames.put(1, "syncaccount");
    }

    /**
     * Returns null for an unknown id, and also when the name has no entry in the configs.
     */
    public final Map<String, String> getConnectorConfig(int databaseId) {
        String name = this.connectorNames.get(databaseId);
        if (name == null || name.length() <= 0) {
            return null;
        }
        return (Map) this.connectorConfigs.get(name);
    }

    public final EngineClient newConnector(int databaseId, Context context) throws SyncException {
        EngineClient connector = null;
        getConnectorConfig(databaseId);
        String name = this.connectorNames.get(databaseId);
        if (name == null || name.length() <= 0) {
            this.logger.error("NabCoreServices", "BConnectorFactory - newConnector unknown connector name");
        } else {
            Map config = (Map) this.connectorConfigs.get(name);
            if (config == null || config.get("value") == null) {
                this.logger.error("NabCoreServices", "BConnectorFactory - newConnector invalid config param");
            } else {
                String className = (String) config.get("value");
                AccountController accountController = this.accountController;
                // The connector class is named by the "value" entry of its configuration
                try {
                    // Needs an accessible no-argument constructor. A class that is not an
                    // EngineClient fails the cast with ClassCastException, which none of the
                    // handlers below catch.
                    connector = (EngineClient) Class.forName(className).newInstance();
                } catch (IllegalAccessException e) {
                    this.logger.logException("NabCoreServices", "BConnectorFactory - IllegalAccessException : ", e);
                    connector = null;
                } catch (InstantiationException e) {
                    this.logger.logException("NabCoreServices", "BConnectorFactory - InstantiationException : ", e);
                    connector = null;
                } catch (ClassNotFoundException e) {
                    this.logger.logException("NabCoreServices", "BConnectorFactory - ClassNotFoundException : ", e);
                    connector = null;
                }
                if (connector != null) {
                    // The extras carry the account controller under AC and null under PF, and
                    // initialize runs only on a connector that was created.
                    HashMap extras = new HashMap(2);
                    extras.put("AC", accountController);
                    extras.put("PF", null);
                    connector.initialize(context, this.logger, databaseId, config, extras);
                }
                if (connector == null) {
                    this.logger.error("NabCoreServices", "BConnectorFactory - newConnector FAILED");
                }
            }
        }
        // Null when the id, the configuration or the class is unusable; these cases are logged
        // rather than thrown.
        return connector;
    }

    /**
     * Id 1 gets plain ConnectorParameters. Id 2 gets PimOptions, with featureNotSupported taken
     * from the device check and secondary from isSecondary. Any other id logs a warning and
     * returns null.
     */
    public final ConnectorParameters newConnectorParameter(int databaseId, Context context, boolean isSecondary, Map configParams) {
        switch (databaseId) {
            case 1:
                return new ConnectorParameters(configParams);
            case 2:
                boolean featureSupported = AndroidDevice.isFeatureSupported(context, this.deviceInfo);
                PimOptions pimOptions = new PimOptions(configParams);
                pimOptions.featureNotSupported = !featureSupported;
                pimOptions.secondary = isSecondary;
                return pimOptions;
            default:
                this.logger.warn("NabCoreServices", "BConnectorFactory - newConnectorParameter: undeclared database " + databaseId, new Object[0]);
                return null;
        }
    }

    public final void setAccountController(AccountController accountController) {
        this.accountController = accountController;
    }
}
