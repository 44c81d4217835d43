package com.cx.ad.adInterface

import android.app.Activity

/**
 * Base of every ad manager; each one serves the ads of one Activity.
 */
abstract class AbstractAd(activity: Activity)
