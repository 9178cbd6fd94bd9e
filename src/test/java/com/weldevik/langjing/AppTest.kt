package com.weldevik.langjing

import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Base of the Robolectric tests. Robolectric starts the app (MyApplication, which starts Koin)
 * afresh for each test, so the Koin context is stopped after each one.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @After
    fun stopApp() = stopKoin()
}
