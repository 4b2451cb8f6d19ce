/*
 * Renders one active deal through the real adapter stack: a DelegatingAdapter over an
 * AdapterDelegateMap that sends DealThreadItem.Active to DealThreadDelegate, inside a RecyclerView
 * set as a Robolectric activity's content. Every callback the factory takes is a no-op except the
 * seventh, which records the DataHolder it receives. A click on the positive vote button must
 * deliver exactly the holder that was submitted. The list is measured and laid out by hand before
 * a card exists as a child.
 */
package app.thread.delegate

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.delegate.AdapterDelegateMap
import app.adapter.model.DisplayModel
import app.binding.DefaultImageBinder
import app.binding.Formatter
import app.model.DateDisplayModel
import app.model.DateFormat
import app.model.ImageUrl
import app.model.ListItem
import app.model.MenuItem
import app.model.StringLiteral
import app.navigation.adapter.DelegatingAdapter
import app.navigation.adapter.ItemIdDiffCallback
import app.share.api.BitmapLoaderFactory
import app.thread.display.StrippedThreadDisplayModel
import app.thread.display.ThreadItem.DealThreadItem
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pepper.thread.ThreadType

/** A deal of the thread list: its card shows the thread, and a vote on it reaches the list's handler. */
@RunWith(RobolectricTestRunner::class)
class DealThreadDelegateTest {

    @Test
    fun theCardShowsTheDealAndItsVoteReachesTheList() {
        // setup drives the activity to resumed, so its window accepts the list as content.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Collects whatever the vote callback is handed, so the final assertion checks both that
        // it was called and what it was given.
        val votes = mutableListOf<DealThreadItem.Base.DataHolder>()
        // The deal's images carry no transformation, so the binder asks its factory for none.
        val imageBinder = DefaultImageBinder(Glide.with(activity), java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(BitmapLoaderFactory::class.java)) { _, _, _ -> error("no transformation") } as BitmapLoaderFactory)
        // The lambdas are positional in the factory's parameter order; only the seventh stores
        // into votes, so moving it would send the click to a no-op and leave votes empty.
        val delegate = DealThreadDelegate.Factory().create(
            ThreadFeedbackState.ACTIVE, {}, {}, {}, {}, {}, { votes += it }, {},
            imageBinder, Formatter.Factory().create(activity.resources)
        )
        // Only DealThreadItem.Active is mapped, so an item of any other type would find no
        // delegate.
        val adapter = DelegatingAdapter.Factory(ItemIdDiffCallback())
            .create(AdapterDelegateMap<DisplayModel>(mapOf(DealThreadItem.Active::class to delegate)))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)

        // Id 42, type DEAL and the link identify the vote's target; the final assertion compares
        // the recorded holder with this one through equals.
        val dataHolder = DealThreadItem.Base.DataHolder(42L, ThreadType.DEAL, "42", false, null, false, true, null, "https://deal")
        adapter.submitList(listOf(DealThreadItem.Active(
            42L,
            StrippedThreadDisplayModel(
                null, null, DateDisplayModel(0L, DateFormat.RelativeOnly), StringLiteral("Cheap phone"),
                StringLiteral("anna"), ImageUrl(null), null, MenuItem.List(StringLiteral("3")), null
            ),
            DealThreadItem.Base(
                ImageUrl(null), null, null, StringLiteral("Shop"), null,
                ListItem.List(R.drawable.ic_bookmark_24dp), MenuItem.List(StringLiteral("Get deal"))
            ),
            dataHolder
        )))
        // Idling the main looper lets the submitted list reach the adapter before layout.
        shadowOf(Looper.getMainLooper()).idle()
        // Measuring and laying out at 1080 by 1920 makes the list create and bind its first card;
        // without it getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val card = list.getChildAt(0)
        // The title comes from the StringLiteral in StrippedThreadDisplayModel, the merchant from
        // the one in DealThreadItem.Base.
        assertEquals("Cheap phone", card.findViewById<TextView>(R.id.thread_text_title).text.toString())
        assertEquals("Shop", card.findViewById<TextView>(R.id.deal_thread_text_merchant).text.toString())
        card.findViewById<View>(R.id.deal_thread_button_vote_positive).performClick()
        assertEquals(listOf(dataHolder), votes)
    }
}
