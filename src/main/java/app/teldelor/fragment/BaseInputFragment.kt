package app.teldelor.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.R
import com.pelnono.presentation.mssu.model.ScreenData

/**
 * A step that asks for one text entry: the field takes the subclass's input type and autofill
 * hints, its keyboard action goes to the host like the bottom button, and typing clears the rule's
 * message that the field shows.
 */
abstract class BaseInputFragment<T : ScreenData> : MssuScreenFragment<T>() {

    protected var inputLayout: TextInputLayout? = null

    abstract val inputType: Int

    /**
     * The autofill hints of the field.
     */
    abstract val requiredFields: Array<String>

    private var keyboardActionListener: KeyboardActionListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        keyboardActionListener = activity as? KeyboardActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_mssu_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inputLayout = view.findViewById<TextInputLayout>(R.id.fragment_mssu_input_layout).apply {
            editText?.let { editText ->
                editText.inputType = InputType.TYPE_CLASS_TEXT or this@BaseInputFragment.inputType
                editText.setAutofillHints(*requiredFields)
                editText.imeOptions = EditorInfo.IME_ACTION_NEXT
                editText.setOnEditorActionListener { v, _, _ ->
                    keyboardActionListener?.onKeyboardActionClick(v)
                    true
                }
                editText.doAfterTextChanged {
                    error = null
                }
            }
        }
    }

    /**
     * While the step is loading its field takes no entry.
     */
    override fun setInputsEnabled(isEnabled: Boolean) {
        inputLayout?.isEnabled = !isEnabled
    }

    /**
     * Implemented by the host: the keyboard's action key acts as the bottom button.
     */
    interface KeyboardActionListener {
        fun onKeyboardActionClick(v: View)
    }
}
