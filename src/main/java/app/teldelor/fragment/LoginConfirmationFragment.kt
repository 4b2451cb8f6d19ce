/*
 * Fills in the login confirmation screen for MssuConfirmationFragment: its layout, a fixed screen
 * tag used as both the screen name and the form input's current screen, and a title and avatar URL
 * read from the screen data.
 */
package app.teldelor.fragment

import android.content.Context
import app.auth.flow.ScreenUserInput
import app.common.coroutine.CoroutineUtils
import app.share.api.BitmapLoaderFactory
import com.pelnono.presentation.R
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.ScreenData
import javax.inject.Inject

class LoginConfirmationFragment : MssuConfirmationFragment<ScreenData>() {

    override val layoutResId: Int = R.layout.fragment_mssu_login_confirmation

    private val screenTag: String = "login_confirmation"

    @field:Inject
    internal lateinit var injectedTransformationFactoryBridge: BitmapLoaderFactory

    override fun getTransformationFactory(): BitmapLoaderFactory = injectedTransformationFactoryBridge

    /**
     * A null data gives null, but data of any other ScreenData subtype throws ClassCastException,
     * because the cast is a plain as and not as?.
     */
    override fun getImageUrl(data: ScreenData?): String? =
        (data as LoginConfirmationScreen?)?.avatarUrl

    override fun createFormData(): ScreenUserInput = ScreenUserInput(currentScreen = screenTag)

    override fun getTitle(data: ScreenData?): String? =
        (data as LoginConfirmationScreen?)?.title

    override fun getScreenName(): String = screenTag

    override fun onAttach(context: Context) {
        CoroutineUtils.inject(this)
        super.onAttach(context)
    }
}
