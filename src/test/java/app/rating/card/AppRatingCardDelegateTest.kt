/*
 * Builds a RecyclerView in a Robolectric activity over a DelegatingAdapter whose delegate map
 * sends AppRatingCardDisplayModel items to the rating card delegate. It submits one card, runs the
 * main looper and lays the list out so that the card's view exists as the first child. It then
 * checks the card's question text, and checks that a click on the positive button reaches the
 * answer callback as RatingStep.INITIAL_QUESTION.
 */
package app.rating.card

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegateMap
import app.adapter.model.DisplayModel
import app.binding.DefaultImageBinder
import app.navigation.adapter.DelegatingAdapter
import app.navigation.adapter.ItemIdDiffCallback
import app.resource.IdRes
import app.resource.StringResources
import app.share.api.BitmapLoaderFactory
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rating card of the thread list: it shows its first question, and an answer reaches the list. */
@RunWith(RobolectricTestRunner::class)
class AppRatingCardDelegateTest {

    @Test
    fun theCardAsksItsQuestionAndPassesTheAnswerOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<RatingStep>()
        // Any method called on the BitmapLoaderFactory proxy throws, so the test fails if binding
        // the card asks for a bitmap transformation.
        val imageBinder = DefaultImageBinder(Glide.with(activity), java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(BitmapLoaderFactory::class.java)) { _, _, _ -> error("no transformation") } as BitmapLoaderFactory)
        val delegate = AppRatingCardDelegate.Factory().create({ answers += it }, {}, imageBinder)
        val adapter = DelegatingAdapter.Factory(ItemIdDiffCallback())
            .create(AdapterDelegateMap<DisplayModel>(mapOf(AppRatingCardDisplayModel::class to delegate)))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)

        adapter.submitList(listOf(AppRatingCardDisplayModel(1L)))
        // Runs the work queued on the main looper, including anything posted by submitList, so the
        // item is in the adapter before the layout.
        shadowOf(Looper.getMainLooper()).idle()
        // A RecyclerView creates child views only during layout. Measuring and laying it out at
        // 1080 by 1920 makes getChildAt(0) the card.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val question = list.getChildAt(0).findViewById<View>(IdRes.item_app_rating_card_initial_content)
        assertEquals(activity.getString(StringResources.app_rating_request_feeling),
            question.findViewById<TextView>(IdRes.item_onboarding_card_text).text.toString())
        question.findViewById<View>(IdRes.item_onboarding_card_button_positive).performClick()
        assertEquals(listOf(RatingStep.INITIAL_QUESTION), answers)
    }
}
