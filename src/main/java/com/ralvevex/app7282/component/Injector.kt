/*
 * Defines the application-wide Dagger component that wires the listed modules together and hands
 * their singletons to an activity base class, services and the Retrofit error type. Objects Dagger
 * does not construct get their fields filled through the inject methods. The four accessor methods
 * let other code pull repositories and the notification handler directly.
 */
package com.ralvevex.app7282.component

import com.ralvevex.app7282.UserLocationService
import com.ralvevex.app7282.activity.base.BaseActivity
import com.ralvevex.app7282.component.module.AccountManagerModule
import com.ralvevex.app7282.component.module.AppConfigStorageModule
import com.ralvevex.app7282.component.module.AppIdStorageModule
import com.ralvevex.app7282.component.module.AppModule
import com.ralvevex.app7282.component.module.CurrenciesModule
import com.ralvevex.app7282.component.module.GalleryLastPageStorageModule
import com.ralvevex.app7282.component.module.LoginPopupConfigModule
import com.ralvevex.app7282.component.module.MarketingPopupConfigModule
import com.ralvevex.app7282.component.module.MenuConfigStorageModule
import com.ralvevex.app7282.component.module.NotificationHandlerModule
import com.ralvevex.app7282.component.module.ProductCartManagerModule
import com.ralvevex.app7282.component.module.RepositoryModule
import com.ralvevex.app7282.component.module.RestModule
import com.ralvevex.app7282.component.module.ServerApiModule
import com.ralvevex.app7282.component.module.SharedPreferencesModule
import com.ralvevex.app7282.component.module.TokenErrorHandlerModule
import com.ralvevex.app7282.component.module.UnreadChatNotificationModule
import com.ralvevex.app7282.component.network.RetrofitException
import com.ralvevex.app7282.component.network.repository.AppConfigRepository
import com.ralvevex.app7282.component.network.repository.FileRepository
import com.ralvevex.app7282.component.network.repository.MyAccountRepository
import com.ralvevex.app7282.component.notification.NotificationHandler
import com.ralvevex.app7282.push.fcm.FirebaseNotificationService
import com.ralvevex.app7282.service.ChatService

import dagger.Component

import javax.inject.Singleton

/**
 * Singleton bindings in these modules share one instance per component; AppModule takes an
 * Application in its constructor, so it must be passed to the generated builder when the component
 * is built.
 */
@Singleton
@Component(modules = [
    (AccountManagerModule::class),
    (MarketingPopupConfigModule::class),
    (AppModule::class),
    (LoginPopupConfigModule::class),
    (UnreadChatNotificationModule::class),
    (AppConfigStorageModule::class),
    (MenuConfigStorageModule::class),
    (RepositoryModule::class),
    (TokenErrorHandlerModule::class),
    (RestModule::class),
    (ServerApiModule::class),
    (SharedPreferencesModule::class),
    (ProductCartManagerModule::class),
    (CurrenciesModule::class),
    (NotificationHandlerModule::class),
    (AppIdStorageModule::class),
    (GalleryLastPageStorageModule::class)])

interface Injector {
    /**
     * Members injection fills fields declared on BaseActivity and its supertypes only; fields
     * added in a subclass are not injected through this method.
     */
    fun inject(activity: BaseActivity)
    fun inject(serverError: RetrofitException)
    /**
     * Each service overload injects only the fields visible on that exact parameter type, like the
     * activity overload.
     */
    fun inject(service: UserLocationService)
    fun inject(service: ChatService)
    fun inject(service: FirebaseNotificationService)

    /**
     * Provision methods return bindings from the modules for callers that hold the component
     * rather than receiving injection.
     */
    fun fileRepository(): FileRepository
    fun appConfigRepository(): AppConfigRepository
    fun myAccountRepository(): MyAccountRepository
    fun notificationHandler(): NotificationHandler
}
