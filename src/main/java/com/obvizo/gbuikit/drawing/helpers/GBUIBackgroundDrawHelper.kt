package com.obvizo.gbuikit.drawing.helpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import com.obvizo.gbuikit.drawing.data.GBUIShapeInfo
import com.obvizo.gbuikit.styles.GBUIShadow
import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.gbuikit.utils.GBUiUtils

/**
 * Paints a background the way the settings describe it: a colour or a drawable cut to a shape,
 * a shadow outside or inside that shape, and a border on the chosen sides.
 * A view calls onLayout, onDraw and onDrawForeground from its own; a decoration calls drawIn.
 */
class GBUIBackgroundDrawHelper {

    /** The shape of the background; none gives square corners. */
    var shape: GBUIShape? = null
        @JvmName("assignShape") set
    /** Drawn instead of the background colour when set. */
    var backgroundDrawableObject: Drawable? = null
    var borderColor = Color.TRANSPARENT
    /** In pixels. */
    var borderSize = 0

    private var bgColor = Color.TRANSPARENT
    private var shapeInfo = GBUIShapeInfo()
    private var shadow: GBUIShadow? = null
    private var shadowShape: GBUIShape? = null
    private val borderSides = booleanArrayOf(true, true, true, true)

    private var context: Context? = null
    private val bounds = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setShape(shape: GBUIShape) {
        this.shape = shape
    }

    fun setShapeInfo(shapeInfo: GBUIShapeInfo) {
        this.shapeInfo = shapeInfo
    }

    fun setBgColor(color: Int) {
        bgColor = color
    }

    /** The shadow follows its own shape, which may differ from the background's. */
    fun setShadow(shadow: GBUIShadow, shape: GBUIShape) {
        this.shadow = shadow
        shadowShape = shape
    }

    fun resetShadow() {
        shadow = null
    }

    fun setBorderSides(left: Boolean, top: Boolean, right: Boolean, bottom: Boolean) {
        borderSides[0] = left
        borderSides[1] = top
        borderSides[2] = right
        borderSides[3] = bottom
    }

    fun onLayout(view: View) {
        context = view.context
        bounds.set(0f, 0f, view.width.toFloat(), view.height.toFloat())
    }

    /** Shadow and background under the view's own drawing, done by drawParentClass. */
    fun onDraw(canvas: Canvas, drawParentClass: () -> Unit) {
        context?.let {
            drawShadow(canvas, it, bounds, shapeInfo)
            drawBackground(canvas, it, bounds, shapeInfo)
        }
        drawParentClass()
    }

    /** The border, over the view's content. */
    fun onDrawForeground(canvas: Canvas) {
        context?.let { drawBorder(canvas, it, bounds, shapeInfo) }
    }

    /** Shadow, background and border in rect, with the given corners shaped. */
    fun drawIn(canvas: Canvas, context: Context, rect: RectF, shapeInfo: GBUIShapeInfo) {
        drawShadow(canvas, context, rect, shapeInfo)
        drawBackground(canvas, context, rect, shapeInfo)
        drawBorder(canvas, context, rect, shapeInfo)
    }

    private fun path(context: Context, shape: GBUIShape?, rect: RectF, shapeInfo: GBUIShapeInfo): Path {
        val radius = if (shape == null) 0f else GBUiUtils.getRadiusForShape(context, shape)
        return shapeInfo.createPath(rect, radius)
    }

    private fun drawBackground(canvas: Canvas, context: Context, rect: RectF, shapeInfo: GBUIShapeInfo) {
        val drawable = backgroundDrawableObject
        if (drawable == null && Color.alpha(bgColor) == 0) return
        val path = path(context, shape, rect, shapeInfo)
        if (drawable != null) {
            canvas.save()
            canvas.clipPath(path)
            drawable.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
            drawable.draw(canvas)
            canvas.restore()
        } else {
            paint.reset()
            paint.isAntiAlias = true
            paint.color = bgColor
            canvas.drawPath(path, paint)
        }
    }

    /** Each chosen side gets a band of borderSize inside the shape. */
    private fun drawBorder(canvas: Canvas, context: Context, rect: RectF, shapeInfo: GBUIShapeInfo) {
        if (borderSize <= 0 || Color.alpha(borderColor) == 0) return
        paint.reset()
        paint.isAntiAlias = true
        paint.color = borderColor
        val size = borderSize.toFloat()
        canvas.save()
        canvas.clipPath(path(context, shape, rect, shapeInfo))
        if (borderSides[0]) canvas.drawRect(rect.left, rect.top, rect.left + size, rect.bottom, paint)
        if (borderSides[1]) canvas.drawRect(rect.left, rect.top, rect.right, rect.top + size, paint)
        if (borderSides[2]) canvas.drawRect(rect.right - size, rect.top, rect.right, rect.bottom, paint)
        if (borderSides[3]) canvas.drawRect(rect.left, rect.bottom - size, rect.right, rect.bottom, paint)
        canvas.restore()
    }

    /**
     * An external shadow is drawn around the shape only; an internal one only inside it, cast by
     * the area around the shape. The levels are presets of growing blur and offset.
     */
    private fun drawShadow(canvas: Canvas, context: Context, rect: RectF, shapeInfo: GBUIShapeInfo) {
        val shadow = shadow?.takeIf { it.enabled } ?: return
        val density = context.resources.displayMetrics.density
        val level = when (shadow.level) {
            GBUIShadow.ShadowLevels.LEVEL1 -> 1
            GBUIShadow.ShadowLevels.LEVEL2 -> 2
            GBUIShadow.ShadowLevels.LEVEL3 -> 4
            GBUIShadow.ShadowLevels.LEVEL4 -> 8
            GBUIShadow.ShadowLevels.CUSTOM -> 0
        }
        val blur = (if (level > 0) 2f * level else shadow.blur.toFloat()) * density
        val dx = (shadow.offset?.x ?: 0) * density
        val dy = (if (level > 0) level.toFloat() else (shadow.offset?.y ?: 0).toFloat()) * density
        val opacity = if (level > 0) 0.3f * shadow.opacity else shadow.opacity
        val color = Color.argb((255 * opacity.coerceIn(0f, 1f)).toInt(),
            Color.red(shadow.color.color), Color.green(shadow.color.color), Color.blue(shadow.color.color))
        if (blur <= 0f && dx == 0f && dy == 0f) return

        val shapePath = path(context, shadowShape, rect, shapeInfo)
        paint.reset()
        paint.isAntiAlias = true
        paint.color = color
        paint.setShadowLayer(maxOf(blur, 1f), dx, dy, color)
        canvas.save()
        if (shadow.position == GBUIShadow.ShadowPosition.EXTERNAL) {
            if (Build.VERSION.SDK_INT >= 26) canvas.clipOutPath(shapePath)
            else @Suppress("DEPRECATION") canvas.clipPath(shapePath, Region.Op.DIFFERENCE)
            canvas.drawPath(shapePath, paint)
        } else {
            canvas.clipPath(shapePath)
            val spread = blur + maxOf(Math.abs(dx), Math.abs(dy))
            val frame = Path().apply {
                fillType = Path.FillType.EVEN_ODD
                addRect(RectF(rect).apply { inset(-spread, -spread) }, Path.Direction.CW)
                addPath(shapePath)
            }
            canvas.drawPath(frame, paint)
        }
        canvas.restore()
    }
}
