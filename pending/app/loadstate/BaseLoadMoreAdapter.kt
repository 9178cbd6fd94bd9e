/*
 * Shows a load-more footer in a RecyclerView as an adapter that holds zero or one item, always at
 * position 0. The subclass's shouldShowFooter decides whether the current loadState has a footer.
 * setLoadState compares the old and new answers to pick the matching insert, remove or change
 * notification, stores the state and then calls each listener. Binding shows one of four child
 * views of LoadStateViewHolder for the state, or none of them. onCreateViewHolder casts this to
 * LoadMoreAdapter, so concrete subclasses must also be that type.
 */
package app.loadstate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.fullspan.FullSpanAdapterType
import com.chad.library.adapter4.loadState.LoadStateAdapter
import com.weldevik.langjing.R
import loadmore.LoadMoreAdapter
import loadmore.LoadMoreClickListener
import loadmore.LoadStateViewHolder

abstract class BaseLoadMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    FullSpanAdapterType {

    /**
     * Listeners registered here are called, in list order, on every real state change; setting the
     * same state again calls none of them.
     */
    val listeners = ArrayList<LoadStateAdapter.LoadStateListener>(0)
    var loadState: LoadState = LoadState.Complete
        private set

    /**
     * Holds the attached RecyclerView only between attach and detach; it is null at other times.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Decides whether a state has a footer row; getItemCount and setLoadState depend on it, so it
     * should give the same answer for equal states.
     */
    abstract fun shouldShowFooter(loadState: LoadState): Boolean

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    fun setLoadState(loadState: LoadState) {
        // Equal states return early, so a repeated state causes no notification.
        if (this.loadState != loadState) {
            val oldState = this.loadState
            val hadFooter = shouldShowFooter(oldState)
            val hasFooter = shouldShowFooter(loadState)
            // Example: if a subclass shows a footer for Loading but not for Complete, going from
            // Complete to Loading takes the insert branch and the reverse takes the remove branch.
            // When neither state has a footer, no notification is sent.
            if (hadFooter && (!hasFooter)) {
                notifyItemRemoved(0)
            } else if (hasFooter && (!hadFooter)) {
                notifyItemInserted(0)
            } else if (hadFooter && hasFooter) {
                notifyItemChanged(0)
            }
            // The new state is stored after the notification and before the listeners run, so each
            // listener sees the new state.
            this.loadState = loadState

            for (listener in listeners) {
                listener.a()
            }
        }
    }

    override fun getItemCount(): Int {
        return if (shouldShowFooter(loadState)) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val loadState = loadState
        holder as LoadStateViewHolder
        val loadingView = holder.loadingView
        val errorView = holder.errorView
        val notLoadingView = holder.notLoadingView
        val endView = holder.endView
        // A Loading state with endOfPaginationReached shows the end view instead of the spinner.
        if (loadState is LoadState.Loading) {
            if (loadState.endOfPaginationReached) {
                loadingView.visibility = View.GONE
                errorView.visibility = View.GONE
                notLoadingView.visibility = View.GONE
                endView.visibility = View.VISIBLE
            } else {
                loadingView.visibility = View.VISIBLE
                errorView.visibility = View.GONE
                notLoadingView.visibility = View.GONE
                endView.visibility = View.GONE
            }
        } else if (loadState is LoadState.Error) {
            loadingView.visibility = View.GONE
            errorView.visibility = View.VISIBLE
            notLoadingView.visibility = View.GONE
            endView.visibility = View.GONE
        } else if (loadState is LoadState.NotLoading) {
            loadingView.visibility = View.GONE
            errorView.visibility = View.GONE
            notLoadingView.visibility = View.VISIBLE
            endView.visibility = View.GONE
        } else if (loadState is LoadState.Complete) {
            loadingView.visibility = View.GONE
            errorView.visibility = View.GONE
            notLoadingView.visibility = View.GONE
            endView.visibility = View.GONE
        }
    }

    /**
     * The not-loading view gets a LoadMoreClickListener with 0 and the loading view gets one with
     * 1; the error and end views get no click handler here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val adapter = this as LoadMoreAdapter
        return LoadStateViewHolder(parent).apply {
            notLoadingView.setOnClickListener(LoadMoreClickListener(adapter, 0))
            loadingView.setOnClickListener(LoadMoreClickListener(adapter, 1))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // The default RecyclerView implementation ignores payloads and calls the two-argument
        // bind, so every partial update does a full rebind.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id is used as the view type, so this footer's type is distinct from
        // types based on other layout ids.
        return R.layout.brvah_trailing_load_more;
    }
}
