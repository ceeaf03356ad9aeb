/*
 * A ViewGroup that places children left to right and wraps to a new row when the next child would
 * run past the available width. onMeasure works out the size the rows need from the children's
 * measured sizes plus margins. onLayout groups the children into rows again, records each row's
 * height and then positions every child row by row. Both passes cast child params to
 * MarginLayoutParams, which the two generate methods supply.
 */
package cn.com.ixvolio.doraemon.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流布局
 */
public class XCFlowLayout extends ViewGroup {

    /**
     * Both lists are rebuilt on every layout pass and are kept index-aligned: row j's views and
     * row j's height.
     */
    private List<List<View>> mAllChildViews = new ArrayList<>();//每一行的View
    private List<Integer> mLineHeight = new ArrayList<>();//每一行的高度

    public XCFlowLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
    public XCFlowLayout(Context context) {
        this(context, null);
    }
    public XCFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取布局的测量规则和宽高
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();
        int lineWidth = 0;//每一行的宽度
        int lineHeight = 0;//每一行的高度
        int width = 0;//ViewGroup的宽度
        int height = 0;//ViewGroup的高度
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            //测量ChildView
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            //获取ChildView的LayoutParams
            MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();
            //获取ChildView的宽高
            int childWidth = childView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = childView.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            //宽度大于控件宽度换行
            if (lineWidth + childWidth > sizeWidth) {
                width = Math.max(width, lineWidth); //取最大值
                height += lineHeight; //累加高度
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                //叠加当前行的宽高
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            //最后一个View，计入最后一行的宽高
            if (i == childCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }
        // EXACTLY uses the size the parent gave; AT_MOST and UNSPECIFIED both report the computed
        // content size.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //清空缓存
        mAllChildViews.clear();
        mLineHeight.clear();
        //获取ViewGroup的宽度
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> listChild = new ArrayList<View>();
        int cCount = getChildCount();
        for (int j = 0; j < cCount; j++) {
            View child = getChildAt(j);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //如果当前的行的宽度超过ViewGroup的宽度，就需要换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                mLineHeight.add(lineHeight);
                //换行后重新计算当前行的宽度和高度
                mAllChildViews.add(listChild);
                lineWidth = 0;
                // The new row starts with this child's full height including margins; the max
                // below then leaves it unchanged.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                listChild = new ArrayList<View>();
            }
            //累加当前行的宽度和高度
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            listChild.add(child);
        }
        // Closes the last row; with no children this adds one empty row of height 0.
        mLineHeight.add(lineHeight);
        mAllChildViews.add(listChild);
        //计算每个子View的位置
        int left = 0;
        int top = 0;
        int lineNumber = mAllChildViews.size();
        for (int j = 0; j < lineNumber; j++) {
            List<View> lineChild = mAllChildViews.get(j);
            lineHeight = mLineHeight.get(j);
            for (int k = 0; k < lineChild.size(); k++) {
                View child = lineChild.get(k);
                // GONE children still count in row grouping above and are skipped only when
                // positioned.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
                //计算当前子View的位置
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                //布局子View
                child.layout(lc, tc, rc, bc);
                //改变left的值
                left += +child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin;
            }
            //换行，left重置为0，top为每一行的高度
            left = 0;
            // Rows stack by their recorded heights, which include vertical margins.
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML-inflated children get MarginLayoutParams, so the casts in both passes succeed.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added in code without params get wrap-content MarginLayoutParams.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
