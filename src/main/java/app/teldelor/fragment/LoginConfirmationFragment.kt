package app.teldelor.fragment

import android.content.Context
import app.auth.flow.ScreenUserInput
import app.share.api.BitmapLoaderFactory
import com.pelnono.presentation.R
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.ScreenData
import javax.inject.Inject

class LoginConfirmationFragment : MssuConfirmationFragment() {

    override val layoutRes: Int = R.layout.fragment_mssu_login_confirmation

    private val screenTag: String = "login_confirmation"

    @field:Inject
    internal lateinit var injectedTransformationFactoryBridge: BitmapLoaderFactory

    override fun transformationFactory(): BitmapLoaderFactory = injectedTransformationFactoryBridge

    /**
     * Null data yields null, while data of any other ScreenData type throws ClassCastException.
     */
    override fun avatarUrl(data: ScreenData?): String? =
        (data as LoginConfirmationScreen?)?.avatarUrl

    override fun createUserInput(): ScreenUserInput = ScreenUserInput(currentScreen = screenTag)

    override fun title(data: ScreenData?): String? =
        (data as LoginConfirmationScreen?)?.title

    override fun screenName(): String = screenTag

    /**
     * inject() runs before super.onAttach so the injected factory is set before
     * transformationFactory can be called.
     */
    override fun onAttach(context: Context) {
        inject()
        super.onAttach(context)
    }
}
