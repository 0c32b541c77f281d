/*
 * Callback pair for a confirm or cancel choice.
 */
package app.ui.listener

interface ActionListener {
    fun onConfirm()
    fun onCancel()
}
