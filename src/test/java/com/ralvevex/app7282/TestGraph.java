package com.ralvevex.app7282;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralvevex.app7282.component.AccountManager;
import com.ralvevex.app7282.component.AppConfigStorage;
import com.ralvevex.app7282.component.MenuConfigStorage;
import com.ralvevex.app7282.component.module.*;
import com.ralvevex.app7282.component.network.TokenErrorHandler;
import com.ralvevex.app7282.component.network.api.AppConfigApi;
import com.ralvevex.app7282.component.network.api.FileApi;
import com.ralvevex.app7282.component.network.api.RefreshTokenApi;
import com.ralvevex.app7282.component.network.repository.AppConfigRepository;
import com.ralvevex.app7282.component.network.repository.FileRepository;
import com.ralvevex.app7282.component.stat.UnreadMessagesConfig;
import com.ralvevex.app7282.model.tool.CurrenciesManager;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's network graph, built from the checked-in module factories in the order and the way
 * DaggerInjector.initialize builds it (the Injector itself waits in build-pending.txt), against the
 * stand-in server of {@link TestServer}.
 */
public class TestGraph {
    public final Provider<SharedPreferences> sharedPreferences;
    public final Provider<AccountManager> accountManager;
    public final Provider<AppIdStorage> appIdStorage;
    public final Provider<MenuConfigStorage> menuConfigStorage;
    public final Provider<AppConfigStorage> appConfigStorage;
    public final Provider<RefreshTokenApi> refreshTokenApi;
    public final Provider<TokenErrorHandler> tokenErrorHandler;
    public final Provider<AppConfigRepository> appConfigRepository;
    public final Provider<FileRepository> fileRepository;

    public TestGraph(Application application) {
        TestServer.start();
        AppModule appModule = new AppModule(application);
        RestModule restModule = new RestModule();
        ServerApiModule serverApiModule = new ServerApiModule();
        RepositoryModule repositoryModule = new RepositoryModule();
        Provider<Application> app = DoubleCheck.provider(AppModule_ProvidesApplication$app_releaseFactory.create(appModule));
        sharedPreferences = DoubleCheck.provider(SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory.create(new SharedPreferencesModule(), app));
        Provider<UnreadMessagesConfig> unread = DoubleCheck.provider(UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory.create(new UnreadChatNotificationModule(), sharedPreferences));
        Provider<Gson> gson = DoubleCheck.provider(RestModule_ProvideGson$app_releaseFactory.create(restModule));
        accountManager = DoubleCheck.provider(AccountManagerModule_ProvideAccountManager$app_releaseFactory.create(new AccountManagerModule(), sharedPreferences, unread, gson));
        Provider<CurrenciesManager> currencies = DoubleCheck.provider(CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory.create(new CurrenciesModule(), sharedPreferences));
        menuConfigStorage = DoubleCheck.provider(MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory.create(new MenuConfigStorageModule(), sharedPreferences, gson));
        appConfigStorage = DoubleCheck.provider(AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory.create(new AppConfigStorageModule(), sharedPreferences, gson, currencies));
        appIdStorage = DoubleCheck.provider(AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory.create(new AppIdStorageModule(), sharedPreferences));
        Provider<Cache> cache = DoubleCheck.provider(RestModule_ProvideOkHttpCache$app_releaseFactory.create(restModule, app));
        Provider<OkHttpClient> client = DoubleCheck.provider(RestModule_ProvideOkHttpClient$app_releaseFactory.create(restModule, accountManager, appIdStorage, cache));
        Provider<Retrofit> retrofit = DoubleCheck.provider(RestModule_ProvideRetrofit$app_releaseFactory.create(restModule, gson, client));
        refreshTokenApi = DoubleCheck.provider(ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory.create(serverApiModule, retrofit));
        tokenErrorHandler = DoubleCheck.provider(TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory.create(new TokenErrorHandlerModule(), refreshTokenApi, accountManager));
        Provider<AppConfigApi> appConfigApi = DoubleCheck.provider(ServerApiModule_ProvidesAppConfigApi$app_releaseFactory.create(serverApiModule, retrofit));
        Provider<FileApi> fileApi = DoubleCheck.provider(ServerApiModule_ProvidesFileApi$app_releaseFactory.create(serverApiModule, retrofit));
        appConfigRepository = DoubleCheck.provider(RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory.create(repositoryModule, appConfigApi, tokenErrorHandler));
        fileRepository = DoubleCheck.provider(RepositoryModule_ProvidesFileRepository$app_releaseFactory.create(repositoryModule, fileApi, tokenErrorHandler));
    }
}
