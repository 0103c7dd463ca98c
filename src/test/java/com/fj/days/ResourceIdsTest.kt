package com.fj.days

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The committed R classes and the compiled resources agree on every id that res/ defines. */
@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    @Test
    fun committedIdsNameTheirResources() {
        val resources = RuntimeEnvironment.getApplication().resources
        var checked = 0
        for (r in listOf(R::class.java, androidx.recyclerview.R::class.java)) {
            for (type in r.declaredClasses.filter { it.simpleName != "styleable" }) {
                for (field in type.declaredFields) {
                    val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                    val id = resources.getIdentifier(name, type.simpleName, "com.fj.days")
                    if (id == 0) continue
                    assertEquals("${type.simpleName}/$name", field.getInt(null), id)
                    checked++
                }
            }
        }
        assertEquals(113, checked)
    }
}
