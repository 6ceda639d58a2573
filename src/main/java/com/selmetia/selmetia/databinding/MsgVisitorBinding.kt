/*
 * Holds, in one class with untyped fields, either the views of several Android layouts or the
 * reusable working state for building a Material shape outline around a rectangle. The no-argument
 * form allocates four corner ShapePaths, four corner matrices, four edge matrices, and spare paths
 * and point buffers. calculatePath overwrites all of these on every call. It walks the corners
 * from top-right to bottom-right, bottom-left and top-left, appending each corner and the edge
 * after it to the caller's path. Any edge that crosses a corner goes into a separate path, which
 * is unioned in at the end. pathOverlapsCorner reads the corner state that calculatePath has just
 * built, instanceOrCreate shares one working instance on the main thread, and inflate builds the
 * view-holding form for one dialog layout.
 */
package com.selmetia.selmetia.databinding

import android.content.Context
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider
import com.google.android.material.shape.ShapePath
import com.selmetia.selmetia.R
import com.selmetia.selmetia.view.PBImageView
import com.selmetia.selmetia.view.PBTextView
import component.ui.module.image.RoundImageView
import component.ui.module.text.impl.DrawableTextView
import com.google.android.material.shape.CornerTreatment
import java.util.ArrayList
import java.util.BitSet
import kotlin.jvm.internal.Intrinsics

/**
 * Shared holder: depending on the constructor used, its fields carry the views of one of several
 * layouts or the working state of the shape path calculation.
 */
class MsgVisitorBinding {
    /**
     * In the no-argument form, this field holds the four corner ShapePaths and the next field
     * holds the four matrices that place each corner at its rectangle vertex. Index 0 is
     * top-right, then bottom-right, bottom-left and top-left. In the Context form this field holds
     * the Context, and in the view forms it holds a view.
     */
    @JvmField
    val etVisitorSearch: Any?
    @JvmField
    var layoutNewVisitorCount: Any? = null
    /**
     * In the no-argument form, these are the four edge matrices. Each is anchored at the mapped
     * end of its corner and rotated like that corner, so an edge drawn along local +x runs toward
     * the next corner.
     */
    @JvmField
    var llVipTips: Any? = null
    /**
     * This PointF is reused for the current rectangle vertex while the corner matrices are built.
     */
    @JvmField
    var llVisitorTips: Any? = null
    /**
     * This path collects edges that overlap a corner. It is closed and unioned into the result
     * only when it is non-empty.
     */
    @JvmField
    var tvGetVip: Any? = null
    /**
     * This path holds the whole rectangle and is subtracted from an overlapping edge path.
     */
    @JvmField
    var tvVisitorBack: Any? = null
    /**
     * One ShapePath is reused for every edge and reset at the start of each edge, so the object
     * handed to the listener is rewritten on the next pass.
     */
    @JvmField
    var tvVisitorHelp: Any? = null
    /**
     * This two-float buffer holds a point of the current corner, and Matrix.mapPoints maps it in
     * place.
     */
    @JvmField
    var tvVisitorSetting: Any? = null
    /**
     * This two-float buffer holds the start of the next corner and is used only to measure edge
     * length.
     */
    @JvmField
    var tvVisitorTipsClose: Any? = null
    /**
     * This scratch path holds one edge at a time for the overlap test, and pathOverlapsCorner
     * replaces its content with the intersection.
     */
    @JvmField
    var tvNewVisitorCount: Any? = null
    /**
     * In the no-argument form, this is the scratch path that pathOverlapsCorner fills with one
     * corner. In the Context form it is an empty ArrayList.
     */
    @JvmField
    var tvVisitorTips: Any? = null

    /**
     * Allocates every calculatePath working object once, so later calls only create a
     * ClampedCornerSize per corner when sizes are passed and a RectF per overlap test.
     */
    constructor()
    {
        etVisitorSearch = arrayOfNulls<ShapePath>(4)
        layoutNewVisitorCount = arrayOfNulls<Matrix>(4)
        llVipTips = arrayOfNulls<Matrix>(4)
        llVisitorTips = PointF()
        tvGetVip = Path()
        tvVisitorBack = Path()
        tvVisitorHelp = ShapePath()
        tvVisitorSetting = FloatArray(2)
        tvVisitorTipsClose = FloatArray(2)
        tvNewVisitorCount = Path()
        tvVisitorTips = Path()
        // arrayOfNulls leaves every slot null. The loop fills all four slots because calculatePath
        // casts each array to a non-null element type and reads every index.
        for (i in 0..3) {
            (etVisitorSearch as Array<ShapePath?>)[i] = ShapePath()
            (layoutNewVisitorCount as Array<Matrix?>)[i] = Matrix()
            (llVipTips as Array<Matrix?>)[i] = Matrix()
        }
    }

    /**
     * Only two fields are set here and the rest stay null, so calculatePath or pathOverlapsCorner
     * on this form fails at its first cast.
     */
    constructor(context: Context?) {
        etVisitorSearch = context
        tvVisitorTips = ArrayList<Any?>()
    }

    /**
     * This is the form built by inflate. The root goes into layoutNewVisitorCount, and each later
     * view goes into the field assigned opposite it, so on this form the field names do not match
     * the views they hold.
     */
    constructor(
        root: LinearLayout,
        ivNormalCode: ImageView,
        ivSpecialCode: ImageView,
        llNormalCode: LinearLayout,
        llSpecialCode: LinearLayout,
        tvCancel: TextView,
        tvDecorateSetting: TextView,
        tvNormalCode: TextView,
        tvShare: TextView,
        tvSpecialCode: TextView,
        vQrcodeBlock: View
    ) {
        layoutNewVisitorCount = root
        etVisitorSearch = ivNormalCode
        tvGetVip = ivSpecialCode
        llVipTips = llNormalCode
        llVisitorTips = llSpecialCode
        tvNewVisitorCount = tvCancel
        tvVisitorTips = tvDecorateSetting
        tvVisitorBack = tvNormalCode
        tvVisitorHelp = tvShare
        tvVisitorSetting = tvSpecialCode
        tvVisitorTipsClose = vQrcodeBlock
    }

    /**
     * Each argument is stored in the field of the same name. The parameter types fix which layout
     * this form fits.
     */
    constructor(
        layoutNewVisitorCount: LinearLayout,
        etVisitorSearch: ImageView,
        llVisitorTips: ImageView,
        llVipTips: LinearLayout,
        tvNewVisitorCount: TextView,
        tvGetVip: PBTextView,
        tvVisitorTipsClose: DrawableTextView,
        tvVisitorBack: PBTextView,
        tvVisitorHelp: PBTextView,
        tvVisitorTips: TextView,
        tvVisitorSetting: PBTextView
    ) {
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.etVisitorSearch = etVisitorSearch
        this.llVisitorTips = llVisitorTips
        this.llVipTips = llVipTips
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvGetVip = tvGetVip
        this.tvVisitorTipsClose = tvVisitorTipsClose
        this.tvVisitorBack = tvVisitorBack
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorTips = tvVisitorTips
        this.tvVisitorSetting = tvVisitorSetting
    }

    /**
     * The root here is a ConstraintLayout stored in etVisitorSearch, with a second
     * ConstraintLayout kept in tvVisitorSetting.
     */
    constructor(
        etVisitorSearch: ConstraintLayout,
        layoutNewVisitorCount: PBImageView,
        llVipTips: ImageView,
        llVisitorTips: PBImageView,
        tvVisitorHelp: ImageView,
        tvVisitorSetting: ConstraintLayout,
        tvGetVip: PBTextView,
        tvNewVisitorCount: TextView,
        tvVisitorBack: PBTextView,
        tvVisitorTips: TextView,
        tvVisitorTipsClose: View
    ) {
        this.etVisitorSearch = etVisitorSearch
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.llVipTips = llVipTips
        this.llVisitorTips = llVisitorTips
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorSetting = tvVisitorSetting
        this.tvGetVip = tvGetVip
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvVisitorBack = tvVisitorBack
        this.tvVisitorTips = tvVisitorTips
        this.tvVisitorTipsClose = tvVisitorTipsClose
    }

    constructor(
        root: NestedScrollView,
        layoutNewVisitorCount: LinearLayout,
        llVipTips: LinearLayout,
        llVisitorTips: LinearLayout,
        etVisitorSearch: LinearLayout,
        tvGetVip: RecyclerView,
        tvVisitorBack: RecyclerView,
        tvVisitorHelp: RecyclerView,
        tvVisitorSetting: RecyclerView,
        tvNewVisitorCount: TextView,
        tvVisitorTips: TextView,
        tvVisitorTipsClose: TextView
    ) {
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.llVipTips = llVipTips
        this.llVisitorTips = llVisitorTips
        this.etVisitorSearch = etVisitorSearch
        this.tvGetVip = tvGetVip
        this.tvVisitorBack = tvVisitorBack
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorSetting = tvVisitorSetting
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvVisitorTips = tvVisitorTips
        this.tvVisitorTipsClose = tvVisitorTipsClose
    }

    constructor(
        root: FrameLayout,
        etVisitorSearch: NestedScrollView,
        layoutNewVisitorCount: RecyclerView,
        llVipTips: RecyclerView,
        tvGetVip: PBTextView,
        llVisitorTips: AppCompatTextView,
        tvVisitorBack: AppCompatTextView,
        tvVisitorHelp: AppCompatTextView,
        tvVisitorSetting: AppCompatTextView,
        tvVisitorTipsClose: AppCompatTextView,
        tvNewVisitorCount: AppCompatTextView,
        tvVisitorTips: AppCompatTextView
    ) {
        this.etVisitorSearch = etVisitorSearch
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.llVipTips = llVipTips
        this.tvGetVip = tvGetVip
        this.llVisitorTips = llVisitorTips
        this.tvVisitorBack = tvVisitorBack
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorSetting = tvVisitorSetting
        this.tvVisitorTipsClose = tvVisitorTipsClose
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvVisitorTips = tvVisitorTips
    }

    constructor(
        root: LinearLayout,
        etVisitorSearch: EditText,
        layoutNewVisitorCount: LinearLayout,
        llVipTips: LinearLayout,
        llVisitorTips: LinearLayout,
        tvGetVip: PBTextView,
        tvNewVisitorCount: TextView,
        tvVisitorBack: PBTextView,
        tvVisitorHelp: PBTextView,
        tvVisitorSetting: PBTextView,
        tvVisitorTips: TextView,
        tvVisitorTipsClose: PBTextView
    ) {
        this.etVisitorSearch = etVisitorSearch
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.llVipTips = llVipTips
        this.llVisitorTips = llVisitorTips
        this.tvGetVip = tvGetVip
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvVisitorBack = tvVisitorBack
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorSetting = tvVisitorSetting
        this.tvVisitorTips = tvVisitorTips
        this.tvVisitorTipsClose = tvVisitorTipsClose
    }

    constructor(
        root: ConstraintLayout,
        etVisitorSearch: View,
        layoutNewVisitorCount: PBImageView,
        llVipTips: RoundImageView,
        llVisitorTips: AppCompatImageView,
        tvVisitorHelp: AppCompatImageView,
        tvVisitorSetting: LinearLayoutCompat,
        tvVisitorTipsClose: AppCompatTextView,
        tvGetVip: PBTextView,
        tvNewVisitorCount: AppCompatTextView,
        tvVisitorTips: AppCompatTextView,
        tvVisitorBack: PBTextView
    ) {
        this.etVisitorSearch = etVisitorSearch
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.llVipTips = llVipTips
        this.llVisitorTips = llVisitorTips
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorSetting = tvVisitorSetting
        this.tvVisitorTipsClose = tvVisitorTipsClose
        this.tvGetVip = tvGetVip
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvVisitorTips = tvVisitorTips
        this.tvVisitorBack = tvVisitorBack
    }

    constructor(
        root: ConstraintLayout,
        etVisitorSearch: AppCompatImageView,
        layoutNewVisitorCount: View,
        llVipTips: PBImageView,
        llVisitorTips: RoundImageView,
        tvVisitorBack: AppCompatImageView,
        tvVisitorHelp: AppCompatImageView,
        tvVisitorSetting: LinearLayoutCompat,
        tvVisitorTipsClose: AppCompatTextView,
        tvNewVisitorCount: AppCompatTextView,
        tvVisitorTips: AppCompatTextView,
        tvGetVip: PBTextView
    ) {
        this.etVisitorSearch = etVisitorSearch
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.llVipTips = llVipTips
        this.llVisitorTips = llVisitorTips
        this.tvVisitorBack = tvVisitorBack
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorSetting = tvVisitorSetting
        this.tvVisitorTipsClose = tvVisitorTipsClose
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvVisitorTips = tvVisitorTips
        this.tvGetVip = tvGetVip
    }

    /**
     * Both DrawerLayout arguments are kept, one in etVisitorSearch and one in llVipTips, and the
     * ViewPager2 is kept in tvVisitorTipsClose.
     */
    constructor(
        etVisitorSearch: DrawerLayout,
        tvNewVisitorCount: TextView,
        tvVisitorTips: TextView,
        llVipTips: DrawerLayout,
        button: ImageButton,
        llVisitorTips: ImageView,
        layoutNewVisitorCount: LinearLayout,
        tvVisitorBack: RecyclerView,
        tvVisitorHelp: TextView,
        tvGetVip: PBTextView,
        tvVisitorSetting: TextView,
        tvVisitorTipsClose: ViewPager2
    ) {
        this.etVisitorSearch = etVisitorSearch
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvVisitorTips = tvVisitorTips
        this.llVipTips = llVipTips
        this.llVisitorTips = llVisitorTips
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.tvVisitorBack = tvVisitorBack
        this.tvVisitorHelp = tvVisitorHelp
        this.tvGetVip = tvGetVip
        this.tvVisitorSetting = tvVisitorSetting
        this.tvVisitorTipsClose = tvVisitorTipsClose
    }

    constructor(
        root: ConstraintLayout,
        etVisitorSearch: AppCompatImageView,
        layoutNewVisitorCount: AppCompatImageView,
        llVipTips: ConstraintLayout,
        tvGetVip: PBTextView,
        tvVisitorBack: PBTextView,
        tvVisitorHelp: PBTextView,
        tvVisitorSetting: PBTextView,
        llVisitorTips: AppCompatTextView,
        tvVisitorTipsClose: AppCompatTextView,
        tvNewVisitorCount: AppCompatTextView,
        tvVisitorTips: AppCompatTextView
    ) {
        this.etVisitorSearch = etVisitorSearch
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.llVipTips = llVipTips
        this.tvGetVip = tvGetVip
        this.tvVisitorBack = tvVisitorBack
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorSetting = tvVisitorSetting
        this.llVisitorTips = llVisitorTips
        this.tvVisitorTipsClose = tvVisitorTipsClose
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvVisitorTips = tvVisitorTips
    }

    /**
     * Most parameters are plain View or ViewGroup, so this form accepts any views there. Only two
     * LinearLayoutCompat arguments and the last AppCompatTextView are more specific.
     */
    constructor(
        etVisitorSearch: LinearLayoutCompat,
        layoutNewVisitorCount: View,
        llVipTips: View,
        llVisitorTips: ViewGroup,
        tvGetVip: ViewGroup,
        tvVisitorBack: LinearLayoutCompat,
        tvVisitorHelp: View,
        tvVisitorSetting: View,
        tvVisitorTipsClose: View,
        tvNewVisitorCount: View,
        tvVisitorTips: AppCompatTextView
    ) {
        this.etVisitorSearch = etVisitorSearch
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.llVipTips = llVipTips
        this.llVisitorTips = llVisitorTips
        this.tvGetVip = tvGetVip
        this.tvVisitorBack = tvVisitorBack
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorSetting = tvVisitorSetting
        this.tvVisitorTipsClose = tvVisitorTipsClose
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvVisitorTips = tvVisitorTips
    }

    constructor(
        root: ConstraintLayout,
        etVisitorSearch: View,
        llVisitorTips: ConstraintLayout,
        tvVisitorBack: LinearLayoutCompat,
        layoutNewVisitorCount: LinearLayout,
        llVipTips: LinearLayout,
        tvVisitorHelp: RecyclerView,
        tvVisitorSetting: RecyclerView,
        tvVisitorTipsClose: RecyclerView,
        tvNewVisitorCount: AppCompatTextView,
        tvGetVip: PBTextView,
        tvVisitorTips: AppCompatTextView
    ) {
        this.etVisitorSearch = etVisitorSearch
        this.llVisitorTips = llVisitorTips
        this.tvVisitorBack = tvVisitorBack
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.llVipTips = llVipTips
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorSetting = tvVisitorSetting
        this.tvVisitorTipsClose = tvVisitorTipsClose
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvGetVip = tvGetVip
        this.tvVisitorTips = tvVisitorTips
    }

    constructor(
        root: LinearLayout,
        etVisitorSearch: ConstraintLayout,
        llVisitorTips: ImageView,
        tvVisitorHelp: ImageView,
        tvVisitorSetting: ImageView,
        layoutNewVisitorCount: LinearLayout,
        llVipTips: LinearLayout,
        tvGetVip: PBTextView,
        tvNewVisitorCount: TextView,
        tvVisitorTips: TextView,
        tvVisitorBack: PBTextView,
        tvVisitorTipsClose: TextView
    ) {
        this.etVisitorSearch = etVisitorSearch
        this.llVisitorTips = llVisitorTips
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorSetting = tvVisitorSetting
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.llVipTips = llVipTips
        this.tvGetVip = tvGetVip
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvVisitorTips = tvVisitorTips
        this.tvVisitorBack = tvVisitorBack
        this.tvVisitorTipsClose = tvVisitorTipsClose
    }

    constructor(
        root: LinearLayoutCompat,
        etVisitorSearch: ConstraintLayout,
        layoutNewVisitorCount: ConstraintLayout,
        tvGetVip: PBTextView,
        llVipTips: AppCompatImageView,
        llVisitorTips: AppCompatImageView,
        tvVisitorBack: LinearLayoutCompat,
        tvVisitorHelp: AppCompatTextView,
        tvVisitorSetting: AppCompatTextView,
        tvVisitorTipsClose: AppCompatTextView,
        tvNewVisitorCount: AppCompatTextView,
        tvVisitorTips: AppCompatTextView
    ) {
        this.etVisitorSearch = etVisitorSearch
        this.layoutNewVisitorCount = layoutNewVisitorCount
        this.tvGetVip = tvGetVip
        this.llVipTips = llVipTips
        this.llVisitorTips = llVisitorTips
        this.tvVisitorBack = tvVisitorBack
        this.tvVisitorHelp = tvVisitorHelp
        this.tvVisitorSetting = tvVisitorSetting
        this.tvVisitorTipsClose = tvVisitorTipsClose
        this.tvNewVisitorCount = tvNewVisitorCount
        this.tvVisitorTips = tvVisitorTips
    }

    /**
     * Builds the outline of rectF into path from the model's four corner treatments. When
     * cornerSizes is non-null, its values replace the model's sizes by index in the same
     * top-right-first order, so it must hold at least four values. interpolation is passed
     * unchanged to every corner treatment. A non-null listener receives each corner and each edge
     * shape together with its matrix, in the order corner 0, edge 0, corner 1, and so on.
     */
    fun calculatePath(
        shapeAppearanceModel: ShapeAppearanceModel,
        cornerSizes: FloatArray?,
        interpolation: Float,
        rectF: RectF,
        listener: ShapeAppearancePathProvider.PathListener?,
        path: Path
    ) {
        val llVipTips: Array<Matrix> = this.llVipTips as Array<Matrix>
        val tvVisitorSetting: FloatArray = this.tvVisitorSetting as FloatArray
        val etVisitorSearch: Array<ShapePath> = this.etVisitorSearch as Array<ShapePath>
        val layoutNewVisitorCount: Array<Matrix> = this.layoutNewVisitorCount as Array<Matrix>
        // Rewinding path means its earlier content is discarded and the result replaces it.
        path.rewind()
        // The overlap path must start empty, because after the loop it is unioned into the result
        // whenever it is non-empty.
        val tvGetVip: Path = this.tvGetVip as Path
        tvGetVip.rewind()
        val tvVisitorBack: Path = this.tvVisitorBack as Path
        tvVisitorBack.rewind()
        // The full rectangle is kept so that overlapping edge paths can have it subtracted.
        tvVisitorBack.addRect(rectF, Path.Direction.CW)
        //处理顶点的Path
        for (i in 0 until 4) {
            val llVisitorTips: PointF = this.llVisitorTips as PointF
            val cornerSize: CornerSize
            cornerSize = if (cornerSizes == null) {
                when (i) {
                    1 -> shapeAppearanceModel.bottomRightCornerSize
                    2 -> shapeAppearanceModel.bottomLeftCornerSize
                    3 -> shapeAppearanceModel.topLeftCornerSize
                    else -> shapeAppearanceModel.topRightCornerSize
                }
            } else {
                // The given size is wrapped as a CornerSize so that it resolves against rectF the
                // same way the model's sizes do.
                ClampedCornerSize(cornerSizes[i])
            }
            //获取拐角的处理方式
            val cornerTreatment: CornerTreatment = when (i) {
                1 -> shapeAppearanceModel.bottomRightCorner
                2 -> shapeAppearanceModel.bottomLeftCorner
                3 -> shapeAppearanceModel.topLeftCorner
                else -> shapeAppearanceModel.topRightCorner
            }
            // The corner shape is built in its own local frame at a 90 degree angle. The matrices
            // set up below place that frame on the rectangle.
            cornerTreatment.getCornerPath(etVisitorSearch[i], 90f, interpolation, cornerSize.getCornerSize(rectF))
            val nextIndex = i + 1
            // Rotation per corner: i=0 gives 90, i=1 gives 180, i=2 gives 270, and i=3 gives (4 %
            // 4) * 90 = 0.
            val rotation = (nextIndex % 4 * 90).toFloat()
            layoutNewVisitorCount[i].reset()
            when (i) {
                1 -> llVisitorTips.set(rectF.right, rectF.bottom)
                2 -> llVisitorTips.set(rectF.left, rectF.bottom)
                3 -> llVisitorTips.set(rectF.left, rectF.top)
                else -> llVisitorTips.set(rectF.right, rectF.top)
            }
            //移动向这个拐角
            layoutNewVisitorCount[i].setTranslate(llVisitorTips.x, llVisitorTips.y)
            //根据具体的拐角旋转至适应边框
            layoutNewVisitorCount[i].preRotate(rotation)
            // The corner's local end point is mapped onto the rectangle, and this point becomes
            // the start of the edge that follows the corner.
            tvVisitorSetting[0] = etVisitorSearch[i].endX
            tvVisitorSetting[1] = etVisitorSearch[i].endY
            layoutNewVisitorCount[i].mapPoints(tvVisitorSetting)
            llVipTips[i].reset()
            // The edge frame is translated to the corner's end and then rotated by the same angle.
            // Local +x then points down for i=0, left for i=1, up for i=2 and right for i=3, which
            // follows each side toward the next corner.
            llVipTips[i].setTranslate(tvVisitorSetting[0], tvVisitorSetting[1])
            llVipTips[i].preRotate(rotation)
        }
        var index = 0
        while (index < 4) {
            tvVisitorSetting[0] = 0.0f
            // A corner's local start point is (0, startY). Mapping it through the corner matrix
            // gives the point where this corner joins the outline.
            tvVisitorSetting[1] = etVisitorSearch[index].startY
            //每个顶点Path附加过Matrix，所以通过映射获取移动后的坐标
            layoutNewVisitorCount[index].mapPoints(tvVisitorSetting)
            // Corner 0 opens the contour. Each later corner uses lineTo from wherever the path
            // ended, which is the previous edge's end, or the previous corner's end when that edge
            // went to the overlap path.
            if (index == 0) {
                path.moveTo(tvVisitorSetting[0], tvVisitorSetting[1])
            } else {
                path.lineTo(tvVisitorSetting[0], tvVisitorSetting[1])
            }
            // The corner's operations are appended to path through its placement matrix.
            etVisitorSearch[index].applyToPath(layoutNewVisitorCount[index], path)
            // When a listener is given, the shadow data for corner index is recorded and its
            // incompatible-shadow bit is set. Bits 0 to 3 are corners and 4 to 7 are edges.
            if (listener != null) {
                val cornerPath = etVisitorSearch[index]
                val matrix = layoutNewVisitorCount[index]
                // The drawable's listener copies the matrix and the operation list, because the
                // scratch matrices and ShapePaths are reused on the next loop pass and the next call.
                listener.onCornerPathCreated(cornerPath, matrix, index)
            }
            val tvNewVisitorCount: Path = this.tvNewVisitorCount as Path
            val tvVisitorHelp: ShapePath = this.tvVisitorHelp as ShapePath
            val nextIndex = index + 1
            // next wraps around, so index 3 pairs with corner 0, and the top edge closes the loop
            // back to the top-right corner.
            val next = nextIndex % 4
            tvVisitorSetting[0] = etVisitorSearch[index].endX
            tvVisitorSetting[1] = etVisitorSearch[index].endY
            layoutNewVisitorCount[index].mapPoints(tvVisitorSetting)
            val tvVisitorTipsClose: FloatArray = this.tvVisitorTipsClose as FloatArray
            tvVisitorTipsClose[0] = 0.0f
            tvVisitorTipsClose[1] = etVisitorSearch[next].startY
            layoutNewVisitorCount[next].mapPoints(tvVisitorTipsClose)
            // Edge length is the distance from this corner's end to the next corner's start, minus
            // 0.001 and floored at 0. Example: an end at (100,10) and a next start at (100,40)
            // give hypot 30, which becomes 29.999. Coincident points give 0, never a negative
            // length.
            val max =
                Math.max(
                    Math.hypot(
                        (tvVisitorSetting[0] - tvVisitorTipsClose[0]).toDouble(),
                        (tvVisitorSetting[1] - tvVisitorTipsClose[1]).toDouble()
                    )
                        .toFloat() - 0.001f, 0.0f
                )
            tvVisitorSetting[0] = etVisitorSearch[index].endX
            tvVisitorSetting[1] = etVisitorSearch[index].endY
            layoutNewVisitorCount[index].mapPoints(tvVisitorSetting)
            val centerY =
                if (index == 1 || index == 3) Math.abs(rectF.centerX() - tvVisitorSetting[0]) else Math.abs(
                    rectF.centerY() - tvVisitorSetting[1]
                )
            // The edge shape starts at the edge frame's origin, with 270 as the shadow start angle
            // and a sweep of 0. lineTo then lays it along local +x for the computed length.
            tvVisitorHelp.reset(0.0f, 0.0f, 270.0f, 0.0f)
            tvVisitorHelp.lineTo(max, 0.0f)
            tvNewVisitorCount.reset()
            // The edge is rendered alone into the scratch path so it can be tested against the two
            // corners it connects.
            tvVisitorHelp.applyToPath(llVipTips[index], tvNewVisitorCount)
            // The first test replaces the scratch path with its intersection with corner index
            // before any second test runs. The || operator skips the second test when the first
            // returns true.
            if (pathOverlapsCorner(tvNewVisitorCount, index) || pathOverlapsCorner(
                    tvNewVisitorCount,
                    next
                )
            ) {
                // On overlap, the rectangle is subtracted from the scratch path, and the edge is
                // drawn into the overlap path as its own subpath starting at the mapped local
                // point (0, startY). Because of this, the main path gets no segment for this edge.
                tvNewVisitorCount.op(tvNewVisitorCount, tvVisitorBack, Path.Op.DIFFERENCE)
                tvVisitorSetting[0] = 0.0f
                tvVisitorSetting[1] = tvVisitorHelp.startY
                llVipTips[index].mapPoints(tvVisitorSetting)
                tvGetVip.moveTo(tvVisitorSetting[0], tvVisitorSetting[1])
                tvVisitorHelp.applyToPath(llVipTips[index], tvGetVip)
            } else {
                // Without overlap, the edge continues the main path directly from the corner's
                // end.
                tvVisitorHelp.applyToPath(llVipTips[index], path)
            }
            if (listener != null) {
                val matrix = llVipTips[index]
                // Edge shadows use bits 4 to 7, offset by four from the corner bits. As with the
                // corners, the listener stores a copied matrix and a copied operation list, so
                // reusing the scratch objects does not alter it.
                listener.onEdgePathCreated(tvVisitorHelp, matrix, index)
            }
            index = nextIndex
        }
        // Closing joins the end of the top edge back to the first corner's start point.
        path.close()
        tvGetVip.close()
        // The overlap path is merged only when it has content. The boolean that Path.op returns is
        // not checked.
        if (!tvGetVip.isEmpty) {
            path.op(tvGetVip, Path.Op.UNION)
        }
    }

    /**
     * Treats layoutNewVisitorCount as a BottomSheetDialog. A null value raises
     * UninitializedPropertyAccessException naming baseDialog, and a non-dialog value fails the
     * cast. None of the shown constructors store a dialog there, so the var must be assigned
     * before this call.
     */
    fun dismiss() {
        val baseDialog: AppCompatDialog? = this.layoutNewVisitorCount as BottomSheetDialog?
        if (baseDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseDialog")
            return
        }
        baseDialog.dismiss()
    }

    /**
     * Renders corner position through its corner matrix into the scratch path, then intersects the
     * given path with it in place, so the caller's path keeps only the overlap. position must be 0
     * to 3, and the corner state must already have been built by calculatePath's first loop.
     */
    fun pathOverlapsCorner(path: Path, position: Int): Boolean {
        val tvVisitorTips: Path = this.tvVisitorTips as Path
        tvVisitorTips.reset()
        (etVisitorSearch as Array<ShapePath>)[position].applyToPath(
            (layoutNewVisitorCount as Array<Matrix>)[position],
            tvVisitorTips
        )
        val rectF = RectF()
        path.computeBounds(rectF, true)
        tvVisitorTips.computeBounds(rectF, true)
        path.op(tvVisitorTips, Path.Op.INTERSECT)
        path.computeBounds(rectF, true)
        // Any non-empty bounds give true. Example: intersection bounds (10,10,10.5,13) are
        // non-empty even though the width is only 0.5, so the result is true. An empty
        // intersection has bounds (0,0,0,0), so both sides are false.
        return !rectF.isEmpty || rectF.width() > 1.0f && rectF.height() > 1.0f
    }

    /** Holds the main thread's shared instance, made on its first use. */
    private object Lazy {
        /**
         * The JVM creates this instance on the first read of INSTANCE, which gives one shared
         * working instance without explicit locking.
         */
        val INSTANCE = MsgVisitorBinding()
    }

    companion object {
        @JvmStatic
        val instanceOrCreate: MsgVisitorBinding
            get() {
                // Off the main thread, each call builds a new instance with its own working
                // objects. As a result, calculatePath calls on other threads never touch the
                // buffers that the main-thread instance reuses.
                return if (Looper.getMainLooper().thread === Thread.currentThread()) Lazy.INSTANCE else MsgVisitorBinding()
            }

        @JvmStatic
        fun inflate(
            inflater: LayoutInflater,
            root: FrameLayout?,
        ): MsgVisitorBinding? {
            // With attachToRoot false, root only supplies layout parameters and the view is not
            // added to it, so the caller must add the view to a parent itself.
            val view = inflater.inflate(R.layout.dialog_order_qrcode_share, root, false)
            // id is updated before each lookup, so the exception at the end names the first view
            // that was missing.
            var id = R.id.iv_normal_code
            val ivNormalCode = MathUtils.findChildViewById(view, id) as ImageView?
            if (ivNormalCode != null) {
                id = R.id.iv_special_code
                val ivSpecialCode = MathUtils.findChildViewById(view, id) as ImageView?
                if (ivSpecialCode != null) {
                    id = R.id.ll_normal_code
                    val llNormalCode = MathUtils.findChildViewById(view, id) as LinearLayout?
                    if (llNormalCode != null) {
                        id = R.id.ll_special_code
                        val llSpecialCode = MathUtils.findChildViewById(view, id) as LinearLayout?
                        if (llSpecialCode != null) {
                            id = R.id.tv_cancel
                            val tvCancel = MathUtils.findChildViewById(view, id) as TextView?
                            if (tvCancel != null) {
                                id = R.id.tv_decorate_setting
                                val tvDecorateSetting = MathUtils.findChildViewById(view, id) as TextView?
                                if (tvDecorateSetting != null) {
                                    id = R.id.tv_normal_code
                                    val tvNormalCode = MathUtils.findChildViewById(view, id) as TextView?
                                    if (tvNormalCode != null) {
                                        id = R.id.tv_share
                                        val tvShare = MathUtils.findChildViewById(view, id) as TextView?
                                        if (tvShare != null) {
                                            id = R.id.tv_special_code
                                            val tvSpecialCode = MathUtils.findChildViewById(view, id) as TextView?
                                            if (tvSpecialCode != null) {
                                                id = R.id.v_qrcode_block
                                                val vQrcodeBlock = MathUtils.findChildViewById(view, id) as View?
                                                if (vQrcodeBlock != null) {
                                                    // The inflated root is cast to LinearLayout. If the
                                                    // layout root were any other type, this would throw
                                                    // ClassCastException instead of returning.
                                                    return MsgVisitorBinding(
                                                        view as LinearLayout,
                                                        ivNormalCode,
                                                        ivSpecialCode,
                                                        llNormalCode,
                                                        llSpecialCode,
                                                        tvCancel,
                                                        tvDecorateSetting,
                                                        tvNormalCode,
                                                        tvShare,
                                                        tvSpecialCode,
                                                        vQrcodeBlock
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only when a lookup returns null, and getResourceName turns the last
            // tried id into its full resource name for the message.
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(id)
                )
            )
        }
    }


}
