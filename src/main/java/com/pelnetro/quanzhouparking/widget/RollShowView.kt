/*
 * A RecyclerView that rolls its rows upward by itself and ignores the user's touch scrolling.
 * Setting an adapter scrolls to the top, and when the list holds more than two items it starts a
 * Handler loop. While rolling, the adapter reports a fixed count of 100 and binds each position
 * modulo the real size, so the items repeat. Every three seconds the handler scrolls down by one
 * step, or jumps back to position 0 once item 99 is fully visible, and then reposts itself.
 * Detaching from the window clears the pending messages.
 */
package com.pelnetro.quanzhouparking.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.pelnetro.quanzhouparking.utils.UIUtils
import java.lang.ref.WeakReference

class RollShowView<T> : RecyclerView {
    companion object {
        const val VIRTUAL_LENTH = 100
        /**
         * Only lists longer than this roll, that is three or more items.
         */
        const val THRESHOLD_COUNT = 2
        /**
         * Scroll distance of each tick, in the units UIUtils.dip2px takes.
         */
        private const val ITEM_HEIGHT = 30f
    }

    constructor(context: Context, attr: AttributeSet?, defuse: Int) : super(context, attr, defuse) {
        init()
    }

    private var adapter: MessageAdapter<T>? = null
    private var layoutManager: LinearLayoutManager? = null

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        init()
    }

    private var scrollHandler: ScrollHandler<T>? = null
    constructor(context: Context) : super(context) {
        init()
    }

    private fun init() {
        layoutManager = LinearLayoutManager(context)
        setLayoutManager(layoutManager)
        scrollHandler = ScrollHandler<T>(this)
    }

    /**
     * Rolling starts only for lists of more than THRESHOLD_COUNT items; shorter or null lists just
     * show from the top.
     */
    fun setListAdatper(adapter: MessageAdapter<T>?) {
        this.adapter = adapter;
        setAdapter(adapter)
        val size = adapter?.list?.size ?: 0
        scrollToPosition(0)
        if (size > THRESHOLD_COUNT) {
            startScroll()
        }
    }

    fun getDataSize(): Int {
        // Gives -1 when there is no adapter or the list is empty; otherwise it gives the real list
        // size, not the virtual count.
        return if (adapter?.list?.size ?: 0 == 0) -1 else adapter?.list?.size ?: 0
    }

    /**
     * Maps the first visible virtual position back to a data index; for example, position 7 in a
     * 3-item list gives 1.
     */
    fun getFirstPos(): Int {
        if (adapter == null) {
            return -1
        }
        var size = adapter!!.list.size
        if (size == 0) {
            return -1
        }
        var findFirstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: -1
        if (findFirstVisibleItemPosition == -1) {
            return -1
        }
        return findFirstVisibleItemPosition % size
    }

    private class ScrollHandler<T>(rv: RollShowView<T>) : Handler() {
        companion object {
            const val SEND_WHAT = 1
            const val DELAY = 3000L
        }

        /**
         * Held weakly so a queued message does not keep a detached view in memory.
         */
        private var ref: WeakReference<RollShowView<T>>? = null

        init {
            ref = WeakReference<RollShowView<T>>(rv)
        }

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val rollView = ref?.get()
            // Jump back to the start once the end of the virtual list is reached
            if (rollView != null && rollView.layoutManager?.findLastCompletelyVisibleItemPosition() == VIRTUAL_LENTH - 1) {
                rollView.scrollToPosition(0)
            } else {
                rollView?.smoothScrollBy(0, UIUtils.dip2px(ITEM_HEIGHT))
            }
            // Reposts on every tick, even when the view is gone, until removeCallbacksAndMessages
            // clears the queue.
            sendEmptyMessageDelayed(SEND_WHAT, DELAY)
        }
    }

    private fun startScroll() {
        // Clears earlier messages first, so repeated calls do not stack up several loops.
        releaseHandler()
        scrollHandler?.sendEmptyMessageDelayed(ScrollHandler.SEND_WHAT, ScrollHandler.DELAY)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseHandler()
    }

    private fun releaseHandler() {
        if (scrollHandler != null) {
            // A null token removes every pending message and callback of this handler.
            scrollHandler!!.removeCallbacksAndMessages(null)
        }
    }

    // Swallow all touches so the user cannot scroll the list manually
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return true
    }

    class MessageHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView)
    }

    abstract class MessageAdapter<T> : RecyclerView.Adapter<MessageHolder> {
        var list: List<T>

        constructor(list: List<T>) {
            this.list=list
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
            var itemView = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
            return MessageHolder(itemView!!)
        }

        // Longer lists report a fixed virtual length so the items repeat while rolling
        override fun getItemCount(): Int {
            return if (isMoreThanThreShold()) VIRTUAL_LENTH else list.size
        }

        override fun onBindViewHolder(holder: MessageHolder, position: Int) {
            // The modulo turns the virtual position into a real index; for example, 5 in a 3-item
            // list binds index 2. An empty list reports 0 items, so this line is never reached for
            // it.
            bindItem(holder, position % list.size)
        }

        fun isMoreThanThreShold(): Boolean {
            return list.size > THRESHOLD_COUNT
        }
        abstract fun getLayoutId(): Int

        /**
         * Does nothing by default; subclasses override it to fill the holder for the real index.
         */
        open fun bindItem(holder: MessageHolder, position: Int) {
        }

    }
}
