/*
 * Text view that renders its text with the font from the iconfont.ttf asset, whether built in code
 * or inflated from XML.
 */
package com.cysavia.huosuapp.ui.tiktok.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

 open class IconFontTextView : AppCompatTextView {
    companion object{
        /**
         * Shared by all instances; each constructor reloads it from assets and replaces it.
         */
        private var typeface: Typeface? = null
    }

    constructor(context: Context) : super(context) {
        typeface = Typeface.createFromAsset(this.context.assets, "iconfont.ttf")
        setTypeface(typeface)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        typeface = Typeface.createFromAsset(this.context.assets, "iconfont.ttf")
        setTypeface(typeface)
    }
}
