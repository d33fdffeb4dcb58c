/*
 * Supplies one shared ProductCartManager per Dagger component, so every injection point gets the
 * same instance.
 */
package com.ralvevex.app7282.component.module

import com.ralvevex.app7282.model.tool.ProductCartManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ProductCartManagerModule {

	@Provides
	@Singleton
	internal fun provideProductCartManager(): ProductCartManager {
		return ProductCartManager()
	}
}
