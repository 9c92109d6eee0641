/*
 * Builds a new PlaylistManagerImpl each time get() is called, from ten injected dependencies. Nine
 * of them are resolved through their providers at that moment and cast to the concrete types the
 * manager's constructor takes. The SwitchingProvider is passed on unresolved. The factory keeps no
 * state beyond the provider references.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.transport.xml.PlaylistXmlParser.PlaylistParserFactory;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.search.glue.SearchGlueProviderFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.playlist.PlaylistService;
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PlaylistDefinitionManagerFactory
  implements Factory
{
  /**
   * The dagger.internal.Provider fields are raw, so get() casts their results to AppConfig,
   * AtpAuthSession, RequestHeaders and PlaylistService; a provider yielding another type fails
   * there with ClassCastException.
   */
  private final dagger.internal.Provider appConfigProvider;
  private final dagger.internal.Provider authSessionProvider;
  private final Provider<Logger2> logProvider;
  private final Provider<FormatUtils> formatUtilsProvider;
  /**
   * Declared as ApplicationInstanceProvider, but get() casts its result to PlaylistParserFactory,
   * so it must yield that type.
   */
  private final ApplicationInstanceProvider parserFactoryProvider;
  /**
   * Handed to the manager as the object itself rather than resolved.
   */
  private final SwitchingProvider switchingProvider;
  private final dagger.internal.Provider requestHeadersProvider;
  private final dagger.internal.Provider playlistServiceProvider;
  private final Provider<ClientSyncQueries> clientSyncQueriesProvider;
  /**
   * Its result is likewise cast to PlaylistUtil in get().
   */
  private final SearchGlueProviderFactory playlistUtilProvider;

  /**
   * logProvider, formatUtilsProvider and clientSyncQueriesProvider arrive as raw Providers and are
   * stored in typed fields unchecked, so a wrong element type surfaces only when get() runs.
   */
  public PlaylistDefinitionManagerFactory(dagger.internal.Provider appConfigProvider, dagger.internal.Provider authSessionProvider, Provider logProvider, Provider formatUtilsProvider, ApplicationInstanceProvider parserFactoryProvider, SwitchingProvider switchingProvider, dagger.internal.Provider requestHeadersProvider, dagger.internal.Provider playlistServiceProvider, Provider clientSyncQueriesProvider, SearchGlueProviderFactory playlistUtilProvider)
  {
    this.appConfigProvider = appConfigProvider;
    this.authSessionProvider = authSessionProvider;
    this.logProvider = logProvider;
    this.formatUtilsProvider = formatUtilsProvider;
    this.parserFactoryProvider = parserFactoryProvider;
    this.switchingProvider = switchingProvider;
    this.requestHeadersProvider = requestHeadersProvider;
    this.playlistServiceProvider = playlistServiceProvider;
    this.clientSyncQueriesProvider = clientSyncQueriesProvider;
    this.playlistUtilProvider = playlistUtilProvider;
  }

  @Override
  public final Object get()
  {
    AppConfig appConfig = (AppConfig)appConfigProvider.get();
    AtpAuthSession authSession = (AtpAuthSession)authSessionProvider.get();
    Logger2 log = logProvider.get();
    FormatUtils formatUtils = formatUtilsProvider.get();
    PlaylistParserFactory parserFactory = (PlaylistParserFactory)parserFactoryProvider.get();
    // Arguments follow the manager constructor's order, and nothing is cached, so two calls return
    // two separate managers.
    return new PlaylistManagerImpl(appConfig, authSession, log, formatUtils, parserFactory, switchingProvider, (RequestHeaders)requestHeadersProvider.get(), (PlaylistService)playlistServiceProvider.get(), clientSyncQueriesProvider.get(), (PlaylistUtil)playlistUtilProvider.get());
  }
}
