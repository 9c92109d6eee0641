package lib.cloud.network.config;

/**
 * Receives the network client's events; handed to the client through NetworkConfiguration.
 */
public interface NetworkEventHandler {
}
