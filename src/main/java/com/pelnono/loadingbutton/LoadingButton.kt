package com.pelnono.loadingbutton

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

/**
 * Indicates that another operation is currently underway by adding a loading ring to the regular
 * button view's functionality.
 *
 * This view extends [AppCompatButton], adding its functionality to the parent class. A button
 * can be two states: [loadingStateEnabled], and the regular state. When [loadingStateEnabled] is
 * `true`, a loading ring is shown. This ring is positioned at the start, in the center or at the
 * end of the view and the button's text is hidden to indicate that another operation is active.
 * In the regular state, the button's text is shown and no ring is present.
 *
 * The [loadingStateEnabled] characteristic is saved on [onSaveInstanceState].
 */
class LoadingButton : AppCompatButton {
    /**
     * Set when the loading state is entered before the button has a width; the ring padding is
     * then applied in [onSizeChanged].
     */
    private var pendingLayout: Boolean = false

    /**
     * A copy of [Button.getText] that is saved when a loading state is entered, and
     * repopulated as the button text when the button is returned to its original state.
     */
    private var savedText: String? = null

    /**
     * A copy of [View.getPaddingStart], [View.getPaddingTop], [View.getPaddingEnd],
     * and [View.getPaddingBottom] that is saved when a loading state is entered, and
     * repopulated as the button padding when the button is returned to its original state.
     */
    private var savedPadding: IntArray? = null

    /**
     * A copy of [TextView.getCompoundDrawablesRelative] that is saved when a loading
     * state is entered, and repopulated as the button drawables when the button is returned to
     * its original state.
     */
    private var savedDrawables: Array<Drawable?>? = null

    /**
     * Indicates if the button is in a loading state.
     */
    var isLoadingStateEnabled: Boolean = false
        set(value) {
            // Without this guard, enabling twice would overwrite the saved text, padding and
            // drawables with the loading-state values, and disabling could not restore the
            // originals.
            if (field != value) {
                field = value
                if (value) {
                    // Text, padding and drawables are saved before any of them is changed below.
                    savedText = text.toString()
                    savedPadding = intArrayOf(ViewCompat.getPaddingStart(this), paddingTop, paddingEnd, paddingBottom)
                    savedDrawables = compoundDrawablesRelative
                    text = null
                    // Before the first layout the width is 0, which would give a wrong center
                    // padding, so the padding is deferred to onSizeChanged.
                    if (width > 0) {
                        applyLoadingRingPadding()
                    } else {
                        pendingLayout = true
                    }
                    // Center (1) also uses the start slot; the start padding from
                    // applyLoadingRingPadding moves the ring to the middle.
                    val isStart = loadingRingGravity != 2
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (isStart) loadingRing else null,
                        null,
                        if (isStart) null else loadingRing,
                        null
                    )
                } else {
                    pendingLayout = false
                    text = savedText
                    savedPadding?.let { (s: Int, t: Int, e: Int, b: Int) ->
                        ViewCompat.setPaddingRelative(this, s, t, e, b)
                    }
                    savedDrawables?.let { (start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) ->
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            start,
                            top,
                            end,
                            bottom
                        )
                    }
                }
            }
        }

    /** Position of the loading ring: 0 = start, 1 = center, 2 = end. */
    private val loadingRingGravity: Int
    private val loadingRing: Drawable

    /**
     * The ring animators are started once here and run whether or not the button is loading.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        R.attr.loadingButtonStyle
    ) {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.LoadingButton, R.attr.loadingButtonStyle, 0
        ).apply {
            // The default reads gravity, which the super constructor has already set from the
            // attributes.
            loadingRingGravity = getInt(
                R.styleable.LoadingButton_loadingRingGravity,
                defaultLoadingRingGravity
            )

            // Without a ring color attribute the ring follows the button's text colors.
            val loadingRingColor = getColorStateList(R.styleable.LoadingButton_loadingRingColor)
                ?: textColors
            loadingRing = (ContextCompat.getDrawable(
                context,
                R.drawable.loading_ring
            ) as RotateDrawable).apply ring@{
                // half of the drawable level range (0..10000)
                level = 5000

                AnimatorInflater.loadAnimator(
                    context,
                    R.animator.rotation_level
                ).apply {
                    (this as ObjectAnimator).target = this@ring
                }.start()
                (drawable.mutate() as GradientDrawable).apply {
                    setTintList(loadingRingColor)
                    level = 5000
                    // The level animator targets the mutated instance so its level changes stay
                    // with this drawable and do not reach others loaded from the same resource.
                    val mutated = mutate()

                    AnimatorInflater.loadAnimator(
                        context,
                        R.animator.ring_level
                    ).apply {
                        (this as ObjectAnimator).target = mutated
                    }.start()
                }
            }

            // The typed array is read completely before it is recycled; it must not be used
            // afterwards.
            recycle()
        }
    }

    /** Ring position derived from the button's own gravity when none is set in the attributes. */
    private val defaultLoadingRingGravity: Int
        @SuppressLint("RtlHardcoded")
        get() = when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            Gravity.LEFT, Gravity.START -> 0
            Gravity.RIGHT, Gravity.END -> 2
            else -> 1
        }

    /**
     * Sets the start padding so that the loading ring sits at the start of the button (a fixed
     * padding) or in its center (half the laid-out width minus half the ring's intrinsic width),
     * as read from [loadingRingGravity].
     *
     * If the ring sits at the end, the end padding gets the fixed padding instead.
     */
    fun applyLoadingRingPadding() {
        ViewCompat.setPaddingRelative(
            this,
            when (loadingRingGravity) {
                // Example: width 200 and ring width 24 give 100 - 12 = 88, so the ring's left edge
                // sits at 88 and it is centered. Integer division may be off by one pixel.
                1 -> (width / 2) - (loadingRing.intrinsicWidth / 2)
                0 -> resources
                    .getDimensionPixelSize(R.dimen.button_loading_ring_padding_horizontal)
                else -> 0
            },
            paddingTop,
            if (loadingRingGravity == 2) {
                resources
                    .getDimensionPixelSize(R.dimen.button_loading_ring_padding_horizontal)
            } else {
                // Start and center keep no end padding; top and bottom padding are left as they
                // are.
                0
            },
            paddingBottom
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a SavedState is passed to super as null.
        val saved: SavedState? = if (state !is SavedState) null else state
        super.onRestoreInstanceState(saved?.let {
            // Going through the setter saves text, padding and drawables and shows the ring, just
            // as a user-set change would.
            isLoadingStateEnabled = saved.loadingStateEnabled
            saved.superState
        })
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.loadingStateEnabled = isLoadingStateEnabled
        return savedState
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The pending padding is applied only once; later size changes do not recompute it.
        if (pendingLayout) {
            applyLoadingRingPadding()
            pendingLayout = false
        }
    }

    @Suppress("UNUSED")
    class SavedState : View.BaseSavedState {
        var loadingStateEnabled: Boolean = false

        /**
         * Reads in the same order writeToParcel writes: the parent's state first, then the flag.
         */
        constructor(source: Parcel) : super(source, null) {
            loadingStateEnabled = source.readInt() == 1
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The flag is stored as an int, 1 for true and 0 for false.
            out.writeInt(if (loadingStateEnabled) 1 else 0)
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * lookup requires.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState? {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
