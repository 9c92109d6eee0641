/*
 * Reads, sets and clears the feedback message kept for resending inside the Config; each change
 * stamps the last update time before saving through ConfigManager.
 */
package com.minonia.android.features.appfeedback.info;

import com.minonia.android.features.appfeedback.config.ConfigManager;

public final class ResendMessageStore {

    private final ConfigManager configManager;

    /**
     * Package-private; ResendMessageStoreFactory in this package creates it.
     */
    ResendMessageStore(ConfigManager configManager) {
        this.configManager = configManager;
    }

    public final String getResendMessage() {
        return configManager.getConfig().getFeedbackMessageToResend();
    }

    public final void clearResendMessage() {
        configManager.saveConfig(configManager.getConfig().removeFeedbackMessageToResend().setLastUpdateTime(System.currentTimeMillis()));
    }

    public final void setResendMessage(String message) {
        configManager.saveConfig(configManager.getConfig().setFeedbackMessageToResend(message).setLastUpdateTime(System.currentTimeMillis()));
    }
}
