/*
 * Builds and holds the app's shared object graph for activities and services. Builder collects
 * module instances and build() supplies defaults for every module except AppModule. The private
 * constructor then runs initialize, which wires one provider per object in dependency order. Each
 * provider is wrapped in DoubleCheck, so an object is created only when first requested and that
 * same instance is returned afterwards for the life of this injector. The inject methods copy
 * provider results into the fields of a BaseActivity or a service, and the accessor methods hand
 * single objects to other callers. SharedPreferences, Gson, Retrofit and TokenErrorHandler are the
 * hubs: many storages read SharedPreferences, every API is built on the one Retrofit, and every
 * repository shares the one TokenErrorHandler.
 */
package com.ralvevex.app7282.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app7282.AppIdStorage;
import com.ralvevex.app7282.UserLocationService;
import com.ralvevex.app7282.UserLocationService_MembersInjector;
import com.ralvevex.app7282.activity.base.BaseActivity;
import com.ralvevex.app7282.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app7282.component.module.AccountManagerModule;
import com.ralvevex.app7282.component.module.AccountManagerModule_ProvideAccountManager$app_releaseFactory;
import com.ralvevex.app7282.component.module.AppConfigStorageModule;
import com.ralvevex.app7282.component.module.AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory;
import com.ralvevex.app7282.component.module.AppIdStorageModule;
import com.ralvevex.app7282.component.module.AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory;
import com.ralvevex.app7282.component.module.AppModule;
import com.ralvevex.app7282.component.module.AppModule_ProvidesApplication$app_releaseFactory;
import com.ralvevex.app7282.component.module.AppModule_ProvidesApplicationContext$app_releaseFactory;
import com.ralvevex.app7282.component.module.CurrenciesModule;
import com.ralvevex.app7282.component.module.CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory;
import com.ralvevex.app7282.component.module.GalleryLastPageStorageModule;
import com.ralvevex.app7282.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app7282.component.module.LikesConterSharePrefStorage_Factory;
import com.ralvevex.app7282.component.module.LoginPopupConfigModule;
import com.ralvevex.app7282.component.module.LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app7282.component.module.MarketingPopupConfigModule;
import com.ralvevex.app7282.component.module.MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app7282.component.module.MenuConfigStorageModule;
import com.ralvevex.app7282.component.module.MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory;
import com.ralvevex.app7282.component.module.NotificationHandlerModule;
import com.ralvevex.app7282.component.module.NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory;
import com.ralvevex.app7282.component.module.ProductCartManagerModule;
import com.ralvevex.app7282.component.module.ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory;
import com.ralvevex.app7282.component.module.RepositoryModule;
import com.ralvevex.app7282.component.module.RepositoryModule_ProvidesAddonRepository$app_releaseFactory;
import com.ralvevex.app7282.component.module.RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory;
import com.ralvevex.app7282.component.module.RepositoryModule_ProvidesBookingRepository$app_releaseFactory;
import com.ralvevex.app7282.component.module.RepositoryModule_ProvidesChatRepository$app_releaseFactory;
import com.ralvevex.app7282.component.module.RepositoryModule_ProvidesEventRepository$app_releaseFactory;
import com.ralvevex.app7282.component.module.RepositoryModule_ProvidesFeedRepository$app_releaseFactory;
import com.ralvevex.app7282.component.module.RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory;
import com.ralvevex.app7282.component.module.RepositoryModule_ProvidesFileRepository$app_releaseFactory;
import com.ralvevex.app7282.component.module.RepositoryModule_ProvidesGalleryRepository$app_releaseFactory;
import com.ralvevex.app7282.component.module.RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory;
import com.ralvevex.app7282.component.module.RepositoryModule_ProvidesShopRepository$app_releaseFactory;
import com.ralvevex.app7282.component.module.RestModule;
import com.ralvevex.app7282.component.module.RestModule_ProvideGson$app_releaseFactory;
import com.ralvevex.app7282.component.module.RestModule_ProvideImageDownloader$app_releaseFactory;
import com.ralvevex.app7282.component.module.RestModule_ProvideOkHttpCache$app_releaseFactory;
import com.ralvevex.app7282.component.module.RestModule_ProvideOkHttpClient$app_releaseFactory;
import com.ralvevex.app7282.component.module.RestModule_ProvidePicasso$app_releaseFactory;
import com.ralvevex.app7282.component.module.RestModule_ProvideRetrofit$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesAddonApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesAppConfigApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesBookingApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesChatApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesEventApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesFeedApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesFeedbackApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesFileApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesGalleryApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesMyAccountApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.ServerApiModule_ProvidesShopApi$app_releaseFactory;
import com.ralvevex.app7282.component.module.SharedPreferencesModule;
import com.ralvevex.app7282.component.module.SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory;
import com.ralvevex.app7282.component.module.TokenErrorHandlerModule;
import com.ralvevex.app7282.component.module.TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory;
import com.ralvevex.app7282.component.module.UnreadChatNotificationModule;
import com.ralvevex.app7282.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory;
import com.ralvevex.app7282.component.network.ImageDownloader;
import com.ralvevex.app7282.component.network.RetrofitException;
import com.ralvevex.app7282.component.network.TokenErrorHandler;
import com.ralvevex.app7282.component.network.api.AddonApi;
import com.ralvevex.app7282.component.network.api.AppConfigApi;
import com.ralvevex.app7282.component.network.api.BookingApi;
import com.ralvevex.app7282.component.network.api.ChatApi;
import com.ralvevex.app7282.component.network.api.EventApi;
import com.ralvevex.app7282.component.network.api.FeedApi;
import com.ralvevex.app7282.component.network.api.FeedbackApi;
import com.ralvevex.app7282.component.network.api.FileApi;
import com.ralvevex.app7282.component.network.api.GalleryApi;
import com.ralvevex.app7282.component.network.api.MyAccountApi;
import com.ralvevex.app7282.component.network.api.RefreshTokenApi;
import com.ralvevex.app7282.component.network.api.ShopApi;
import com.ralvevex.app7282.component.network.repository.AddonRepository;
import com.ralvevex.app7282.component.network.repository.AppConfigRepository;
import com.ralvevex.app7282.component.network.repository.BookingRepository;
import com.ralvevex.app7282.component.network.repository.ChatRepository;
import com.ralvevex.app7282.component.network.repository.EventRepository;
import com.ralvevex.app7282.component.network.repository.FeedRepository;
import com.ralvevex.app7282.component.network.repository.FeedbackRepository;
import com.ralvevex.app7282.component.network.repository.FileRepository;
import com.ralvevex.app7282.component.network.repository.GalleryRepository;
import com.ralvevex.app7282.component.network.repository.MyAccountRepository;
import com.ralvevex.app7282.component.network.repository.ShopRepository;
import com.ralvevex.app7282.component.notification.NotificationHandler;
import com.ralvevex.app7282.component.stat.LoginPopupConfig;
import com.ralvevex.app7282.component.stat.MarketingPopupConfig;
import com.ralvevex.app7282.component.stat.UnreadMessagesConfig;
import com.ralvevex.app7282.model.tool.CurrenciesManager;
import com.ralvevex.app7282.model.tool.ProductCartManager;
import com.ralvevex.app7282.push.fcm.FirebaseNotificationService;
import com.ralvevex.app7282.push.fcm.FirebaseNotificationService_MembersInjector;
import com.ralvevex.app7282.service.ChatService;
import com.ralvevex.app7282.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerInjector implements Injector {
    /**
     * Each Provider field is assigned exactly once, in initialize, and then only read. Reading one
     * through get() returns the instance cached for this injector, creating it and its inputs
     * first if needed.
     */
    private Provider<AccountManager> provideAccountManager$app_releaseProvider;

    private Provider<AppConfigStorage> provideAppConfigStorage$app_releaseProvider;

    private Provider<AppIdStorage> provideAppIdStorage$app_releaseProvider;

    private Provider<CurrenciesManager> provideCurrenciesManager$app_releaseProvider;

    private Provider<Gson> provideGson$app_releaseProvider;

    private Provider<ImageDownloader> provideImageDownloader$app_releaseProvider;

    private Provider<MenuConfigStorage> provideMenuConfigStorage$app_releaseProvider;

    private Provider<NotificationHandler> provideNotificationHandler$app_releaseProvider;

    private Provider<Cache> provideOkHttpCache$app_releaseProvider;

    /**
     * The client is built from the account manager, the app id storage and the HTTP cache.
     * Retrofit and Picasso both read this field, so API calls and image loading go through one
     * shared client instance.
     */
    private Provider<OkHttpClient> provideOkHttpClient$app_releaseProvider;

    private Provider<Picasso> providePicasso$app_releaseProvider;

    private Provider<ProductCartManager> provideProductCartManager$app_releaseProvider;

    /**
     * Retrofit is built from the shared Gson and OkHttpClient. Every Api provider below, including
     * RefreshTokenApi, is created from this one instance.
     */
    private Provider<Retrofit> provideRetrofit$app_releaseProvider;

    /**
     * Despite the shared name stem, this field holds the MarketingPopupConfig. The
     * LoginPopupConfig is kept in the field ending in 2, so swapping the two would inject the
     * wrong config type's provider into the wrong place.
     */
    private Provider<MarketingPopupConfig> provideSharePopupConfig$app_releaseProvider;

    private Provider<LoginPopupConfig> provideSharePopupConfig$app_releaseProvider2;

    /**
     * The most widely shared input: the unread-messages config, account manager, currencies
     * manager, both popup configs, menu and app config storages, app id storage, gallery
     * repository and LikesConterSharePrefStorage are all built on it.
     */
    private Provider<SharedPreferences> provideSharedPreferences$app_releaseProvider;

    private Provider<UnreadMessagesConfig> provideUnreadMessagesConfig$app_releaseProvider;

    private Provider<AddonApi> providesAddonApi$app_releaseProvider;

    private Provider<AddonRepository> providesAddonRepository$app_releaseProvider;

    private Provider<AppConfigApi> providesAppConfigApi$app_releaseProvider;

    private Provider<AppConfigRepository> providesAppConfigRepository$app_releaseProvider;

    /**
     * Comes from the AppModule passed to the Builder. The SharedPreferences and the HTTP cache are
     * derived from it.
     */
    private Provider<Application> providesApplication$app_releaseProvider;

    /**
     * Also comes from AppModule, through a separate provider from the Application one.
     * NotificationHandler and Picasso take this value.
     */
    private Provider<Context> providesApplicationContext$app_releaseProvider;

    private Provider<BookingApi> providesBookingApi$app_releaseProvider;

    private Provider<BookingRepository> providesBookingRepository$app_releaseProvider;

    private Provider<ChatApi> providesChatApi$app_releaseProvider;

    private Provider<ChatRepository> providesChatRepository$app_releaseProvider;

    private Provider<EventApi> providesEventApi$app_releaseProvider;

    private Provider<EventRepository> providesEventRepository$app_releaseProvider;

    private Provider<FeedApi> providesFeedApi$app_releaseProvider;

    private Provider<FeedRepository> providesFeedRepository$app_releaseProvider;

    private Provider<FeedbackApi> providesFeedbackApi$app_releaseProvider;

    private Provider<FeedbackRepository> providesFeedbackRepository$app_releaseProvider;

    private Provider<FileApi> providesFileApi$app_releaseProvider;

    private Provider<FileRepository> providesFileRepository$app_releaseProvider;

    private Provider<GalleryApi> providesGalleryApi$app_releaseProvider;

    private Provider<GalleryRepository> providesGalleryRepository$app_releaseProvider;

    private Provider<MyAccountApi> providesMyAccountApi$app_releaseProvider;

    private Provider<MyAccountRepository> providesMyAccountRepository$app_releaseProvider;

    private Provider<RefreshTokenApi> providesRefreshTokenApi$app_releaseProvider;

    private Provider<ShopApi> providesShopApi$app_releaseProvider;

    private Provider<ShopRepository> providesShopRepository$app_releaseProvider;

    /**
     * Built from RefreshTokenApi and the account manager. All eleven repository providers receive
     * this same provider, so they share one handler instance.
     */
    private Provider<TokenErrorHandler> providesTokenErrorHandler$app_releaseProvider;

    /**
     * Built through its own factory from SharedPreferences and Gson alone, with no module object
     * involved.
     */
    private Provider<LikesConterSharePrefStorage> likesConterSharePrefStorageProvider;

    /**
     * Private, so an injector can only come from Builder.build(), which has already checked that
     * appModule is set and filled in the other modules.
     */
    private DaggerInjector(Builder builder) {
        initialize(builder);
    }

    /**
     * Entry point for callers: set at least appModule on the returned Builder, then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters in this method. Each factory receives the current value of the provider fields
     * passed to it. A field that is used before its own assignment would still be null, so the
     * factory would capture null rather than the provider. Every input below is therefore assigned
     * above the line that uses it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(Builder builder) {
        // First step, because both SharedPreferences and the HTTP cache need the Application.
        // builder.appModule is never null here, because build() throws otherwise.
        this.providesApplication$app_releaseProvider =
                DoubleCheck.provider(AppModule_ProvidesApplication$app_releaseFactory.create(builder.appModule));
        // Wrapped so that every consumer listed at the field declaration shares one
        // SharedPreferences instance.
        this.provideSharedPreferences$app_releaseProvider =
                DoubleCheck.provider(
                        SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory.create(
                                builder.sharedPreferencesModule, providesApplication$app_releaseProvider));
        // Must come before the account manager, which takes this provider as an input.
        this.provideUnreadMessagesConfig$app_releaseProvider =
                DoubleCheck.provider(
                        UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory.create(
                                builder.unreadChatNotificationModule, provideSharedPreferences$app_releaseProvider));
        // Has no inputs besides the module. It is placed early because the account manager, both
        // config storages, the notification handler, Retrofit and LikesConterSharePrefStorage all
        // take it.
        this.provideGson$app_releaseProvider =
                DoubleCheck.provider(RestModule_ProvideGson$app_releaseFactory.create(builder.restModule));
        // Reads three providers already assigned above: SharedPreferences, the unread-messages
        // config and Gson. The notification handler, the HTTP client, the token error handler,
        // BaseActivity and ChatService all use it later.
        this.provideAccountManager$app_releaseProvider =
                DoubleCheck.provider(
                        AccountManagerModule_ProvideAccountManager$app_releaseFactory.create(
                                builder.accountManagerModule,
                                provideSharedPreferences$app_releaseProvider,
                                provideUnreadMessagesConfig$app_releaseProvider,
                                provideGson$app_releaseProvider));
        // Placed before the app config storage, which takes the currencies manager as an input.
        this.provideCurrenciesManager$app_releaseProvider =
                DoubleCheck.provider(
                        CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory.create(
                                builder.currenciesModule, provideSharedPreferences$app_releaseProvider));
        // This is the marketing config, stored in the field without the 2 suffix.
        this.provideSharePopupConfig$app_releaseProvider =
                DoubleCheck.provider(
                        MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(
                                builder.marketingPopupConfigModule, provideSharedPreferences$app_releaseProvider));
        // Uses the same builder.appModule as the Application provider. It must precede the
        // notification handler and Picasso, which take it.
        this.providesApplicationContext$app_releaseProvider =
                DoubleCheck.provider(
                        AppModule_ProvidesApplicationContext$app_releaseFactory.create(builder.appModule));
        // Built from SharedPreferences and Gson only.
        this.provideMenuConfigStorage$app_releaseProvider =
                DoubleCheck.provider(
                        MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory.create(
                                builder.menuConfigStorageModule,
                                provideSharedPreferences$app_releaseProvider,
                                provideGson$app_releaseProvider));
        // The currencies manager is a third input here, so its provider has to be assigned first.
        this.provideAppConfigStorage$app_releaseProvider =
                DoubleCheck.provider(
                        AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory.create(
                                builder.appConfigStorageModule,
                                provideSharedPreferences$app_releaseProvider,
                                provideGson$app_releaseProvider,
                                provideCurrenciesManager$app_releaseProvider));
        // Has the widest input list, so it comes after all six of its sources. For example, the
        // first notificationHandler() call first creates the Context. It then creates the account
        // manager, which in turn creates the Application, SharedPreferences, the unread-messages
        // config and Gson. After that come the menu storage and the app config storage, which
        // brings in the currencies manager, and only then is the handler itself built.
        this.provideNotificationHandler$app_releaseProvider =
                DoubleCheck.provider(
                        NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory.create(
                                builder.notificationHandlerModule,
                                providesApplicationContext$app_releaseProvider,
                                provideAccountManager$app_releaseProvider,
                                provideMenuConfigStorage$app_releaseProvider,
                                provideAppConfigStorage$app_releaseProvider,
                                provideGson$app_releaseProvider,
                                provideUnreadMessagesConfig$app_releaseProvider));
        // Must be ready before the HTTP client, which takes it as an input.
        this.provideAppIdStorage$app_releaseProvider =
                DoubleCheck.provider(
                        AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory.create(
                                builder.appIdStorageModule, provideSharedPreferences$app_releaseProvider));
        // Derived from the Application rather than the Context provider.
        this.provideOkHttpCache$app_releaseProvider =
                DoubleCheck.provider(
                        RestModule_ProvideOkHttpCache$app_releaseFactory.create(
                                builder.restModule, providesApplication$app_releaseProvider));
        // All three inputs are assigned above. Retrofit and Picasso each read this provider
        // afterwards.
        this.provideOkHttpClient$app_releaseProvider =
                DoubleCheck.provider(
                        RestModule_ProvideOkHttpClient$app_releaseFactory.create(
                                builder.restModule,
                                provideAccountManager$app_releaseProvider,
                                provideAppIdStorage$app_releaseProvider,
                                provideOkHttpCache$app_releaseProvider));
        // Combines the shared Gson with the shared client. Every Api provider that follows depends
        // on this field, so it must stay above them.
        this.provideRetrofit$app_releaseProvider =
                DoubleCheck.provider(
                        RestModule_ProvideRetrofit$app_releaseFactory.create(
                                builder.restModule, provideGson$app_releaseProvider, provideOkHttpClient$app_releaseProvider));
        // This and each later Api provider take only the server API module and the single Retrofit
        // instance.
        this.providesFeedApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesFeedApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Its only consumer is the token error handler on the next step. It is created from the
        // same Retrofit, and so the same client, as the other APIs.
        this.providesRefreshTokenApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Must precede every repository, since each one takes this provider. Without it the
        // repositories would capture a null handler provider.
        this.providesTokenErrorHandler$app_releaseProvider =
                DoubleCheck.provider(
                        TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory.create(
                                builder.tokenErrorHandlerModule,
                                providesRefreshTokenApi$app_releaseProvider,
                                provideAccountManager$app_releaseProvider));
        // Pairs an Api with the shared token error handler. The remaining repositories follow the
        // same pattern, each after the Api it takes.
        this.providesFeedRepository$app_releaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidesFeedRepository$app_releaseFactory.create(
                                builder.repositoryModule, providesFeedApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        // Listed just before its repository, which is the pattern followed for every Api and
        // repository pair here.
        this.providesGalleryApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesGalleryApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // The only repository that also takes SharedPreferences, in addition to its Api and the
        // token error handler.
        this.providesGalleryRepository$app_releaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidesGalleryRepository$app_releaseFactory.create(
                                builder.repositoryModule,
                                providesGalleryApi$app_releaseProvider,
                                providesTokenErrorHandler$app_releaseProvider,
                                provideSharedPreferences$app_releaseProvider));
        // Same Retrofit source as the other APIs.
        this.providesShopApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesShopApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Same Api and token error handler pairing as the feed repository.
        this.providesShopRepository$app_releaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidesShopRepository$app_releaseFactory.create(
                                builder.repositoryModule, providesShopApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        // Same Retrofit source as the other APIs.
        this.providesFileApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesFileApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Also exposed directly through fileRepository().
        this.providesFileRepository$app_releaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidesFileRepository$app_releaseFactory.create(
                                builder.repositoryModule, providesFileApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        // Same Retrofit source as the other APIs.
        this.providesBookingApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesBookingApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Same Api and token error handler pairing.
        this.providesBookingRepository$app_releaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidesBookingRepository$app_releaseFactory.create(
                                builder.repositoryModule, providesBookingApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        // Same Retrofit source as the other APIs.
        this.providesAppConfigApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesAppConfigApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Shared by BaseActivity, FirebaseNotificationService, UserLocationService and
        // appConfigRepository(), so all four see one instance.
        this.providesAppConfigRepository$app_releaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory.create(
                                builder.repositoryModule,
                                providesAppConfigApi$app_releaseProvider,
                                providesTokenErrorHandler$app_releaseProvider));
        // Same Retrofit source as the other APIs.
        this.providesMyAccountApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesMyAccountApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Also exposed directly through myAccountRepository().
        this.providesMyAccountRepository$app_releaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory.create(
                                builder.repositoryModule,
                                providesMyAccountApi$app_releaseProvider,
                                providesTokenErrorHandler$app_releaseProvider));
        // Same Retrofit source as the other APIs.
        this.providesEventApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesEventApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Same Api and token error handler pairing.
        this.providesEventRepository$app_releaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidesEventRepository$app_releaseFactory.create(
                                builder.repositoryModule, providesEventApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        // Same Retrofit source as the other APIs.
        this.providesFeedbackApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesFeedbackApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Same Api and token error handler pairing.
        this.providesFeedbackRepository$app_releaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory.create(
                                builder.repositoryModule,
                                providesFeedbackApi$app_releaseProvider,
                                providesTokenErrorHandler$app_releaseProvider));
        // Same Retrofit source as the other APIs.
        this.providesChatApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesChatApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Same Api and token error handler pairing.
        this.providesChatRepository$app_releaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidesChatRepository$app_releaseFactory.create(
                                builder.repositoryModule, providesChatApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        // Same Retrofit source as the other APIs.
        this.providesAddonApi$app_releaseProvider =
                DoubleCheck.provider(
                        ServerApiModule_ProvidesAddonApi$app_releaseFactory.create(
                                builder.serverApiModule, provideRetrofit$app_releaseProvider));
        // Last of the eleven repositories.
        this.providesAddonRepository$app_releaseProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvidesAddonRepository$app_releaseFactory.create(
                                builder.repositoryModule, providesAddonApi$app_releaseProvider, providesTokenErrorHandler$app_releaseProvider));
        // Stored in the field with the 2 suffix, because the marketing config already occupies the
        // unsuffixed name.
        this.provideSharePopupConfig$app_releaseProvider2 =
                DoubleCheck.provider(
                        LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(
                                builder.loginPopupConfigModule, provideSharedPreferences$app_releaseProvider));
        // Built from the Context and the shared OkHttpClient, so image requests reuse the same
        // client as the API calls.
        this.providePicasso$app_releaseProvider =
                DoubleCheck.provider(
                        RestModule_ProvidePicasso$app_releaseFactory.create(
                                builder.restModule, providesApplicationContext$app_releaseProvider, provideOkHttpClient$app_releaseProvider));
        // Wraps the Picasso provider, so it must come after it. BaseActivity receives this object
        // rather than Picasso itself.
        this.provideImageDownloader$app_releaseProvider =
                DoubleCheck.provider(
                        RestModule_ProvideImageDownloader$app_releaseFactory.create(
                                builder.restModule, providePicasso$app_releaseProvider));
        // Takes no provider inputs, so its position in this sequence does not matter.
        this.provideProductCartManager$app_releaseProvider =
                DoubleCheck.provider(
                        ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory.create(
                                builder.productCartManagerModule));
        // SharedPreferences and Gson are both assigned above, so the factory receives non-null
        // providers.
        this.likesConterSharePrefStorageProvider = DoubleCheck.provider(LikesConterSharePrefStorage_Factory.create(provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider));
    }

    /**
     * Fills every injected field of the given activity. Each activity gets the same cached
     * instances as every other caller of this injector.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
        injectBaseActivity(baseActivity);
    }

    /**
     * The first call builds the handler and its whole input chain. Later calls return that same
     * object.
     */
    @Override
    public NotificationHandler notificationHandler() {
        return provideNotificationHandler$app_releaseProvider.get();
    }

    /**
     * Returns the cached FileRepository, which is the same object BaseActivity receives.
     */
    @Override
    public FileRepository fileRepository() {
        return providesFileRepository$app_releaseProvider.get();
    }

    /**
     * Returns the cached AppConfigRepository, which is shared with the activity and both injected
     * services.
     */
    @Override
    public AppConfigRepository appConfigRepository() {
        return providesAppConfigRepository$app_releaseProvider.get();
    }

    /**
     * Returns the cached MyAccountRepository, shared with BaseActivity.
     */
    @Override
    public MyAccountRepository myAccountRepository() {
        return providesMyAccountRepository$app_releaseProvider.get();
    }

    @Override
    public void inject(RetrofitException retrofitException) {}

    /**
     * Delegates to injectFirebaseNotificationService, which sets the handler, preferences and
     * config repository.
     */
    @Override
    public void inject(FirebaseNotificationService notificationService) {
        injectFirebaseNotificationService(notificationService);
    }

    /**
     * Delegates to injectUserLocationService, which sets only the app config repository.
     */
    @Override
    public void inject(UserLocationService userLocationService) {
        injectUserLocationService(userLocationService);
    }

    /**
     * Delegates to injectChatService, which sets the account manager and the notification handler.
     */
    @Override
    public void inject(ChatService chatService) {
        injectChatService(chatService);
    }

    /**
     * Asks for every object this class wires, either directly or through factory inputs. The first
     * activity injected therefore creates the whole graph, and later activities only receive
     * cached instances. The order of the calls below decides the creation order on that first
     * injection, starting with the account manager and its inputs. Each value is set through
     * BaseActivity_MembersInjector, and the instance is returned so the call can be chained.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        BaseActivity_MembersInjector.injectAccountManager(instance, provideAccountManager$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectCurrenciesManager(instance, provideCurrenciesManager$app_releaseProvider.get());
        // The marketing popup config, from the unsuffixed provider field.
        BaseActivity_MembersInjector.injectMarketingPopupConfig(
                instance, provideSharePopupConfig$app_releaseProvider.get());
        // The same handler instance that the Firebase service and ChatService receive.
        BaseActivity_MembersInjector.injectNotificationHandler(
                instance, provideNotificationHandler$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectFeedRepository(instance, providesFeedRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectGalleryRepository(instance, providesGalleryRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectShopRepository(instance, providesShopRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectFileRepository(instance, providesFileRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectBookingRepository(
                instance, providesBookingRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAppConfigRepository(
                instance, providesAppConfigRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectMyAccountRepository(
                instance, providesMyAccountRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectEventRepository(instance, providesEventRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectFeedbackRepository(
                instance, providesFeedbackRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectChatRepository(instance, providesChatRepository$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAddonRepository(instance, providesAddonRepository$app_releaseProvider.get());
        // The login popup config, from the provider field with the 2 suffix.
        BaseActivity_MembersInjector.injectLoginPopupConfig(
                instance, provideSharePopupConfig$app_releaseProvider2.get());
        BaseActivity_MembersInjector.injectUnreadMessagesConfig(
                instance, provideUnreadMessagesConfig$app_releaseProvider.get());
        // Set to the ImageDownloader wrapper around Picasso, not to Picasso itself.
        BaseActivity_MembersInjector.injectImageDownloader(
                instance, provideImageDownloader$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectProductCartManager(
                instance, provideProductCartManager$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAppConfigStorage(instance, provideAppConfigStorage$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectMenuConfigStorage(instance, provideMenuConfigStorage$app_releaseProvider.get());
        BaseActivity_MembersInjector.injectAppIdStorage(instance, provideAppIdStorage$app_releaseProvider.get());
        // Passed to injectLikeStorage. This is the only member here that is not supplied through a
        // module.
        BaseActivity_MembersInjector.injectLikeStorage(instance, likesConterSharePrefStorageProvider.get());
        // The same SharedPreferences instance that every preference-backed storage above was built
        // on.
        BaseActivity_MembersInjector.injectSharedPreferences(instance,provideSharedPreferences$app_releaseProvider.get());
        return instance;
    }

    /**
     * Sets three members on the service. Because every provider is cached, the handler and
     * repository are the same objects an activity would receive.
     */
    private FirebaseNotificationService injectFirebaseNotificationService(FirebaseNotificationService instance) {
        FirebaseNotificationService_MembersInjector.injectNotificationHandler(
                instance, provideNotificationHandler$app_releaseProvider.get());
        FirebaseNotificationService_MembersInjector.injectSharedPreferences(
                instance, provideSharedPreferences$app_releaseProvider.get());
        FirebaseNotificationService_MembersInjector.injectAppConfigRepository(
                instance, providesAppConfigRepository$app_releaseProvider.get());
        return instance;
    }

    /**
     * Needs only the app config repository. Even so, obtaining it creates Retrofit, the HTTP
     * client and the token error handler chain if they do not already exist.
     */
    private UserLocationService injectUserLocationService(UserLocationService instance) {
        UserLocationService_MembersInjector.injectAppConfigRepository(
                instance, providesAppConfigRepository$app_releaseProvider.get());
        return instance;
    }

    /**
     * Sets the account manager and notification handler through members whose names start with M,
     * sharing the activity's instances.
     */
    private ChatService injectChatService(ChatService instance) {
        ChatService_MembersInjector.injectMAccountManager(instance, provideAccountManager$app_releaseProvider.get());
        ChatService_MembersInjector.injectMNotificationHandler(
                instance, provideNotificationHandler$app_releaseProvider.get());
        return instance;
    }

    /**
     * Collects one instance per module. Each field stays null until its setter is called, or until
     * build() fills it with a new default module.
     */
    public static final class Builder {
        private AccountManagerModule accountManagerModule;

        private AppConfigStorageModule appConfigStorageModule;

        private AppIdStorageModule appIdStorageModule;

        private AppModule appModule;

        private CurrenciesModule currenciesModule;

        private LoginPopupConfigModule loginPopupConfigModule;

        private MarketingPopupConfigModule marketingPopupConfigModule;

        private MenuConfigStorageModule menuConfigStorageModule;

        private NotificationHandlerModule notificationHandlerModule;

        private ProductCartManagerModule productCartManagerModule;

        private RepositoryModule repositoryModule;

        private RestModule restModule;

        private ServerApiModule serverApiModule;

        private SharedPreferencesModule sharedPreferencesModule;

        private TokenErrorHandlerModule tokenErrorHandlerModule;

        private UnreadChatNotificationModule unreadChatNotificationModule;

        /**
         * Private, so builders are obtained only through DaggerInjector.builder().
         */
        private Builder() {
        }

        /**
         * AppModule is the one module without a default, because the Application and Context come
         * from it, so a missing one throws IllegalStateException. The other fifteen module fields
         * are filled with no-argument instances only when still null. For example,
         * builder().appModule(m).build() uses m and creates fifteen fresh modules. Calling build()
         * twice returns two injectors that share these module objects but each keep their own
         * cached singletons.
         */
        public Injector build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (sharedPreferencesModule == null) {
                this.sharedPreferencesModule = new SharedPreferencesModule();
            }
            if (unreadChatNotificationModule == null) {
                this.unreadChatNotificationModule = new UnreadChatNotificationModule();
            }
            if (restModule == null) {
                this.restModule = new RestModule();
            }
            if (accountManagerModule == null) {
                this.accountManagerModule = new AccountManagerModule();
            }
            if (currenciesModule == null) {
                this.currenciesModule = new CurrenciesModule();
            }
            if (marketingPopupConfigModule == null) {
                this.marketingPopupConfigModule = new MarketingPopupConfigModule();
            }
            if (menuConfigStorageModule == null) {
                this.menuConfigStorageModule = new MenuConfigStorageModule();
            }
            if (appConfigStorageModule == null) {
                this.appConfigStorageModule = new AppConfigStorageModule();
            }
            if (notificationHandlerModule == null) {
                this.notificationHandlerModule = new NotificationHandlerModule();
            }
            if (appIdStorageModule == null) {
                this.appIdStorageModule = new AppIdStorageModule();
            }
            if (serverApiModule == null) {
                this.serverApiModule = new ServerApiModule();
            }
            if (tokenErrorHandlerModule == null) {
                this.tokenErrorHandlerModule = new TokenErrorHandlerModule();
            }
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            if (loginPopupConfigModule == null) {
                this.loginPopupConfigModule = new LoginPopupConfigModule();
            }
            if (productCartManagerModule == null) {
                this.productCartManagerModule = new ProductCartManagerModule();
            }
            return new DaggerInjector(this);
        }

        /**
         * Every setter rejects null through Preconditions.checkNotNull and returns this for
         * chaining. A second call replaces the first value. Setting a module after build() does
         * not affect an injector that was already built, because initialize already read the
         * field.
         */
        public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
            this.accountManagerModule = Preconditions.checkNotNull(accountManagerModule);
            return this;
        }

        /**
         * Replaces the default MarketingPopupConfigModule that build() would otherwise create.
         */
        public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
            this.marketingPopupConfigModule = Preconditions.checkNotNull(marketingPopupConfigModule);
            return this;
        }

        /**
         * Required: build() throws if this is never called.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Replaces the default LoginPopupConfigModule.
         */
        public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
            this.loginPopupConfigModule = Preconditions.checkNotNull(loginPopupConfigModule);
            return this;
        }

        /**
         * Replaces the default module behind the unread-messages config, which the account manager
         * and the notification handler also take.
         */
        public Builder unreadChatNotificationModule(UnreadChatNotificationModule unreadChatNotificationModule) {
            this.unreadChatNotificationModule = Preconditions.checkNotNull(unreadChatNotificationModule);
            return this;
        }

        /**
         * Replaces the default AppConfigStorageModule.
         */
        public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
            this.appConfigStorageModule = Preconditions.checkNotNull(appConfigStorageModule);
            return this;
        }

        /**
         * Replaces the default MenuConfigStorageModule.
         */
        public Builder menuConfigStorageModule(MenuConfigStorageModule menuConfigStorageModule) {
            this.menuConfigStorageModule = Preconditions.checkNotNull(menuConfigStorageModule);
            return this;
        }

        /**
         * One module instance serves all eleven repository factories.
         */
        public Builder repositoryModule(RepositoryModule repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        /**
         * Replaces the module that builds the single token error handler shared by the
         * repositories.
         */
        public Builder tokenErrorHandlerModule(TokenErrorHandlerModule tokenErrorHandlerModule) {
            this.tokenErrorHandlerModule = Preconditions.checkNotNull(tokenErrorHandlerModule);
            return this;
        }

        /**
         * One RestModule instance is passed to the Gson, cache, client, Retrofit, Picasso and
         * ImageDownloader factories.
         */
        public Builder restModule(RestModule restModule) {
            this.restModule = Preconditions.checkNotNull(restModule);
            return this;
        }

        /**
         * One module instance serves all twelve Api factories.
         */
        public Builder serverApiModule(ServerApiModule serverApiModule) {
            this.serverApiModule = Preconditions.checkNotNull(serverApiModule);
            return this;
        }

        /**
         * Replaces the module that turns the Application into the shared SharedPreferences.
         */
        public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
            this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
            return this;
        }

        /**
         * Replaces the default ProductCartManagerModule, the only module whose factory takes no
         * provider inputs.
         */
        public Builder productCartManagerModule(ProductCartManagerModule productCartManagerModule) {
            this.productCartManagerModule = Preconditions.checkNotNull(productCartManagerModule);
            return this;
        }

        /**
         * Replaces the default CurrenciesModule.
         */
        public Builder currenciesModule(CurrenciesModule currenciesModule) {
            this.currenciesModule = Preconditions.checkNotNull(currenciesModule);
            return this;
        }

        /**
         * Replaces the default NotificationHandlerModule.
         */
        public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
            this.notificationHandlerModule = Preconditions.checkNotNull(notificationHandlerModule);
            return this;
        }

        /**
         * Replaces the default AppIdStorageModule, whose result the HTTP client takes as an input.
         */
        public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
            this.appIdStorageModule = Preconditions.checkNotNull(appIdStorageModule);
            return this;
        }

        @Deprecated
        public Builder galleryLastPageStorageModule(GalleryLastPageStorageModule galleryLastPageStorageModule) {
            Preconditions.checkNotNull(galleryLastPageStorageModule);
            return this;
        }
    }
}
