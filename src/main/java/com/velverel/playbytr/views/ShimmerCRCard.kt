/*
 * Shows a loyalty card styled by the current tier and draws a diagonal highlight bitmap over it
 * that slides sideways as the device rolls. Setting cardData restyles the child views and rebuilds
 * the bitmap. registerSensor subscribes to rotation-vector events and turns each into a roll
 * angle, then a horizontal pixel offset. dispatchDraw paints the bitmap at that offset with a
 * tier-chosen blend mode. The listening flag gates sensor updates and is cleared by
 * unregisterSensor.
 */
package com.velverel.playbytr.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.GradientDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.MutableLiveData
import com.velverel.playbytr.R
import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.account.model.LoyaltyInfo
import databinding.ShimmerCardBinding
import util.AppLogger
import util.applyStyle
import card.CardEventListener
import card.TierTheme
import kotlin.math.PI

class ShimmerCRCard(context: Context, attrs: AttributeSet?) : CardView(context, attrs),
    CardEventListener {

    data class CardData(
        val name: String = "",
        val number: String = "",
        private val cardColor: String = "",
        private val fontColor: String = "",
        var loyaltyInfo: LoyaltyInfo = LoyaltyInfo()
    )

    private val binding = ShimmerCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each assignment reapplies every tier-dependent color, style and drawable, then rebuilds the
     * shimmer so its highlight color matches the new tier.
     */
    var cardData = CardData()
        set(value) {
            field = value
            setContentDescription(TierTheme.formatContentDescription(value.number))
            binding.nameView.setTextColor(TierTheme.nameTextColor(value.loyaltyInfo.currentTier))
            binding.nameView.text = value.name
            binding.numberView.setTextColor(TierTheme.numberTextColor(value.loyaltyInfo.currentTier))
            binding.numberView.text = value.number
            binding.loyaltyLabel.setTextColor(TierTheme.labelTextColor(value.loyaltyInfo.currentTier))
            binding.loyaltyLabel.applyStyle(TierTheme.labelTextStyle(value.loyaltyInfo.currentTier))
            binding.logo.setImageDrawable(TierTheme.logoDrawable(value.loyaltyInfo.currentTier))
            binding.chipLeft.drawable?.let { DrawableCompat.wrap(it) }
                ?.let { DrawableCompat.setTint(it, TierTheme.chipTintColor(value.loyaltyInfo.currentTier)) }
            binding.chipRight.drawable?.let { DrawableCompat.wrap(it) }
                ?.let { DrawableCompat.setTint(it, TierTheme.chipTintColor(value.loyaltyInfo.currentTier)) }
            binding.tierLabel.applyStyle(TierTheme.tierLabelTextStyle(value.loyaltyInfo.currentTier))
            binding.divider.setBackgroundColor(TierTheme.dividerColor(value.loyaltyInfo.currentTier))
            binding.divider.visibility = binding.tierLabel.visibility
            binding.container.background = TierTheme.cardBackground(value.loyaltyInfo.currentTier)
            buildShimmerBitmap()
            invalidate()
        }

    private var sensorManager: SensorManager? = null
    private var rotationSensor: Sensor? = null
    private var sensorListener: SensorEventListener? = null

    /**
     * True while sensor events may move the shimmer; set by registerSensor and the first pre-draw,
     * cleared by unregisterSensor.
     */
    private var listening = false

    private var shimmerBitmap: Bitmap? = null
    private var shimmerPaint: Paint? = null
    private var shimmerXfermode: PorterDuffXfermode =
        PorterDuffXfermode(PorterDuff.Mode.OVERLAY)

    /**
     * Horizontal draw position of the shimmer bitmap in pixels, written from sensor events and
     * read in dispatchDraw.
     */
    private var shimmerOffset: Int = 0

    init {
        // One-shot listener that removes itself on the first pre-draw after enabling listening.
        viewTreeObserver.addOnPreDrawListener(

            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    listening = true
                    viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            }
        )

        // We need to build shimmer after layout pass
        post {
            buildShimmerBitmap()
        }
    }

    /**
     * A new LiveData is built on each call and only its value is read; a null value falls back to
     * the white_alpha_99 color resource.
     */
    private fun getRootShimmerColor() = MutableLiveData<Int>(TierTheme.shimmerColor(cardData.loyaltyInfo.currentTier))

    private fun buildShimmerBitmap() {
        // Before layout the view has zero size and a bitmap cannot be created, so this returns and
        // is retried by the post in init or the next cardData assignment.
        if (width <= 0 || height <= 0) return

        shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        // Tier-based xfermode logic
        shimmerXfermode = TierTheme.shimmerXfermode(cardData.loyaltyInfo.currentTier)

        // Subtle gradient — just the highlight streak
        val subtleGradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TR_BL,
            intArrayOf(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                getRootShimmerColor().value ?: TotalRewardsApp.getInstance().getColor(
                    R.color.white_alpha_99
                ),
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.TRANSPARENT
            )
        ).apply {
            // With thirteen evenly spaced stops and only the middle one colored, the gradient is
            // transparent except for a narrow band across the diagonal center.
            gradientType = GradientDrawable.LINEAR_GRADIENT
            setSize(width, height)
        }

        // The bitmap matches the view size, so at offset zero the highlight covers the card
        // exactly.
        shimmerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)?.also { bmp ->
            val canvas = Canvas(bmp)
            subtleGradientDrawable.setBounds(0, 0, canvas.width, canvas.height)
            subtleGradientDrawable.draw(canvas)
            canvas.save()
            canvas.restore()
        }
    }
    /**
     * The 16-float array is filled by getRotationMatrixFromVector as a 4×4 matrix.
     */
    private fun toRotationMatrix(event: SensorEvent) = RotationMatrix().also { matrix ->
        SensorManager.getRotationMatrixFromVector(
            matrix.matrix,
            event.values
        )
    }

    private fun extractRoll(matrix: RotationMatrix): Float {
        val orientation = FloatArray(3)
        SensorManager.getOrientation(matrix.matrix, orientation)
        // The value is in radians, which rollToPixels converts to degrees.
        return orientation[2] // roll
    }

    // Function to map a value from one range to another
    private fun mapRange(
        inputValue: Float,
        inputStart: Float,
        inputEnd: Float,
        outputStart: Float,
        outputEnd: Float
    ): Int {
        // Linear interpolation truncated toward zero, e.g. 90 in 0..120 mapped onto 0..400 gives
        // 300.
        return (((inputValue - inputStart) * (outputEnd - outputStart) / (inputEnd - inputStart)) + outputStart).toInt()
    }

    /**
     * Clamps roll to ±60°, shifts it to 0..120, maps it across the bitmap width and subtracts half
     * the width. Example: width 400, roll 30° gives 90, mapped to 300, minus 200 is offset 100;
     * roll -60° gives -200. A null roll or missing bitmap gives 0 or a width of 0.
     */
    private fun rollToPixels(roll: Float?): Int {
        return roll?.let {
            var rollDegrees = (it * (180 / PI)).toFloat()
            val maxRoll = 60f
            val normalizedRoll = when {
                rollDegrees > maxRoll -> maxRoll
                rollDegrees < -maxRoll -> -maxRoll
                else -> rollDegrees
            }
            val normalizedValue = normalizedRoll + 60

            val cardWidthPx = shimmerBitmap?.width ?: 0

            val fullRange = cardWidthPx

            // Map normalizedValue (0→120) to a pixel offset, then shift by -cardWidth/2
            val offsetPx = mapRange(normalizedValue, 0f, 120f, 0f, fullRange.toFloat()) - (fullRange / 2)

            offsetPx
        } ?: 0
    }
    /**
     * The manager and listener fields stay set; registerSensor replaces them on its next call.
     */
    override fun unregisterSensor() {
        AppLogger.log("Profile", "unregisterCardEventListener")
        listening = false
        sensorListener?.let {
            sensorManager?.unregisterListener(it)
        }
    }

    override fun registerSensor() {
        AppLogger.log("Profile", "registerCardEventListener")
        listening = true
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        rotationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        sensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Events are ignored while listening is false; the update is posted so
                // shimmerOffset changes and invalidate run on the UI thread.
                if (listening && event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                    post {
                        shimmerOffset = rollToPixels(extractRoll(toRotationMatrix(event)))
                        invalidate()
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            }
        }
        // Sampling period of 50000 microseconds, about 20 events per second.
        sensorManager?.registerListener(sensorListener, rotationSensor, 50000)
    }

    // 4×4 rotation matrix as floats (row-major order)
    private inner class RotationMatrix {
        var matrix = FloatArray(16)
    }

    /**
     * The shimmer is drawn after the children so its blend mode acts on the rendered card content;
     * nothing is drawn until both paint and bitmap exist.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        canvas?.let {
            shimmerPaint?.let { paint ->
                shimmerBitmap?.let { bitmap ->
                    paint.xfermode = shimmerXfermode
                    it.drawBitmap(bitmap, shimmerOffset.toFloat(), 0f, paint)
                }
            }
        }
    }

    companion object
}
