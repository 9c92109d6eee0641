/*
 * Starts every stand-in and replacement server that the app's served configuration names, each on its port of
 * this machine's loopback address (the configuration in stubs/config-server/files names the same ports):
 *   java -cp "build/app/target/classes:$(cat build/app/target/cp.txt)" standin.configserver.StandInServers [DATA_FOLDER]
 * DATA_FOLDER is where the replacements keep what the app sends them (target/stand-in-data when not given).
 * AppStartTest and the job tests start them the same way, in their own process.
 */
package standin.configserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.signin.SignInServer;

public final class StandInServers implements AutoCloseable {

    /** The port of appconfig.json's snc_url: the SNC configuration server. */
    public static final int CONFIG_PORT = 18470;

    private final List<AutoCloseable> servers = new ArrayList<>();

    /**
     * Starts the servers: the configuration server answers with the files of {@code configFiles}; the
     * replacements keep their data under {@code dataFolder}.
     */
    public StandInServers(Path configFiles, Path dataFolder) throws IOException {
        Files.createDirectories(dataFolder);
        try {
            servers.add(new ConfigServer(CONFIG_PORT, configFiles));
            // The sign-in stand-in tells the replacements whose access token a request carries, and the app the
            // address of its configuration server: the one the app's appconfig.json names in snc_url.
            Path appConfig = configFiles.toAbsolutePath().resolve("../../../src/main/assets/appconfig.json");
            SignInServer signIn = new SignInServer(SignInServer.PORT, dataFolder.resolve("sign-in"),
                    (String) ((Map<?, ?>) StandInHttp.parse(Files.readString(appConfig))).get("snc_url"));
            servers.add(signIn);
            // The cloud storage replacement knows the users of the tokens that the sign-in stand-in hands out.
            servers.add(new standin.cloudstorage.CloudStorageServer(standin.cloudstorage.CloudStorageServer.PORT, dataFolder.resolve("cloud-storage"), signIn::userOfToken));
            servers.add(new standin.messages.MessagesServer(18473, dataFolder.resolve("messages"), signIn::userOfToken));
            servers.add(new standin.contacts.ContactsServer(18474, dataFolder.resolve("contacts"), signIn::userOfToken));
            // The replacements below know the users of the tokens that the sign-in stand-in hands out.
            servers.add(new standin.search.SearchServer(18475, dataFolder, signIn::userOfToken));
            servers.add(new standin.tagging.TaggingServer(18476, dataFolder, signIn::userOfToken));
            servers.add(new standin.collections.CollectionsServer(18477, dataFolder, signIn::userOfToken));
            servers.add(new standin.share.ShareServer(18478, dataFolder, signIn::userOfToken));
            servers.add(new standin.plans.PlansServer(18479, dataFolder, signIn::userOfToken));
            servers.add(new standin.feedback.FeedbackServer(18480, dataFolder, signIn::userOfToken));
        } catch (IOException | RuntimeException e) {
            close();
            throw e;
        }
    }

    @Override
    public void close() {
        for (int i = servers.size() - 1; i >= 0; i--) {
            try {
                servers.get(i).close();
            } catch (Exception ignored) {
                // the others still stop
            }
        }
        servers.clear();
    }

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 0 ? args[0] : "target/stand-in-data");
        new StandInServers(Path.of("stubs/config-server/files"), data);
        System.out.println("Stand-in servers running on this machine; data in " + data.toAbsolutePath());
    }
}
