package app.core.common.util

import java.util.UUID

object IdUtils {

    fun newId(): String = UUID.randomUUID().toString().replace("-", "")
}
