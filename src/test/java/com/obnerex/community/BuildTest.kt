/*
 * Checks generated build artifacts. View bindings inflate their layouts under the app theme and
 * expose the right views. Data binding maps each feedback layout to its generated implementation.
 * Two MyObjectBox classes describe the same ObjectBox model. modelOf reads each class's serialized
 * model by reflection and flattens it into a set of strings, so the two models can be compared
 * with one equality check.
 */
package com.obnerex.community

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.obnerex.community.databinding.ActivityBiometricLockBinding
import com.obnerex.community.databinding.AnchoredSnackbarLayoutBinding
import com.obnerex.community.databinding.CommunityWebviewScreenBinding
import com.obnerex.community.databinding.FeedbackFreeFormSceneBindingImpl
import com.obnerex.community.databinding.FeedbackHeaderTitleBinding
import com.obnerex.community.databinding.FeedbackIssueItemBindingImpl
import com.obnerex.community.databinding.FeedbackIssuesSceneBindingImpl
import com.obnerex.community.databinding.FeedbackPolicyScreenBindingImpl
import com.obnerex.community.databinding.FingerprintDialogBinding
import com.obnerex.community.databinding.PlaygroundSelectorScreenBinding
import io.objectbox.model.Model
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildTest {
    /**
     * Layouts are inflated in a context wrapped with R.style.AppTheme, so themed attributes in
     * them resolve.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun eachViewBindingBindsItsOwnLayout() {
        val biometricLock = ActivityBiometricLockBinding.inflate(inflater)
        // The same instance proves the binding field is wired to the view with that id in the
        // inflated layout.
        assertSame(biometricLock.biometricRetryButton, biometricLock.root.findViewById(R.id.biometricRetryButton))
        assertNotNull(FingerprintDialogBinding.inflate(inflater).usePasscodeButton)
        assertNotNull(PlaygroundSelectorScreenBinding.inflate(inflater).urlInputTextLayout.editText)
        assertNotNull(AnchoredSnackbarLayoutBinding.inflate(inflater).snackbarText)
        val communityScreen = CommunityWebviewScreenBinding.inflate(inflater)
        // The layout's root view is the coordinator itself.
        assertSame(communityScreen.root, communityScreen.coordinator)
        assertNotNull(FeedbackHeaderTitleBinding.inflate(inflater).title)

        // Another layout lacks the views: bind names the first one missing.
        val error = assertThrows(NullPointerException::class.java) { FingerprintDialogBinding.bind(biometricLock.root) }
        assertTrue(error.message!!.endsWith("id/biometric_browser_button"))
    }

    @Test
    fun dataBindingGivesTheFeedbackBindings() {
        // Each feedback layout is paired with the exact implementation class expected for it.
        val bindings = mapOf(
            R.layout.feedback_issues_scene to FeedbackIssuesSceneBindingImpl::class.java,
            R.layout.feedback_free_form_scene to FeedbackFreeFormSceneBindingImpl::class.java,
            R.layout.feedback_issue_item to FeedbackIssueItemBindingImpl::class.java,
            R.layout.feedback_policy_screen to FeedbackPolicyScreenBindingImpl::class.java
        )
        bindings.forEach { (layout, type) ->
            assertEquals(type, DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, layout, null, false).javaClass)
        }
        val freeForm = DataBindingUtil.inflate<FeedbackFreeFormSceneBindingImpl>(inflater, R.layout.feedback_free_form_scene, null, false)
        // header is the binding of an included layout and is typed nullable, hence the !!.
        assertNotNull(freeForm.header!!.title)
    }

    @Test
    fun myObjectBoxModelIsTheEntitiesModel() {
        assertNotNull(MyObjectBox.builder())
        // Set equality ignores the order in which entities and properties are listed.
        assertEquals(modelOf(com.obnerex.community.objectbox.generated.MyObjectBox::class.java), modelOf(MyObjectBox::class.java))
    }

    /** Each property of the model, with its ids, type, index and flags; flags the processors differ on left out. */
    private fun modelOf(myObjectBox: Class<*>): Set<String> {
        // getModel is a non-public static method, so it is made accessible and invoked with a null
        // receiver.
        val getModel = myObjectBox.getDeclaredMethod("getModel").apply { isAccessible = true }
        // The method returns the model as FlatBuffers bytes; getRootAsModel reads the root table
        // from them.
        val model = Model.getRootAsModel(ByteBuffer.wrap(getModel.invoke(null) as ByteArray))
        // Builds one string per property from its entity's name, id, uid and last property id,
        // plus the property's name, type, id, uid, index uid (null when unindexed) and masked
        // flags. The mask clears the bits worth 2 and 4, so flags 7 and 1 compare equal. One more
        // string adds the model's last entity and last index uids.
        return (0 until model.entitiesLength()).map(model::entities).flatMap { entity ->
            (0 until entity.propertiesLength()).map(entity::properties).map {
                "${entity.name()} ${entity.id().id()}:${entity.id().uid()} ${entity.lastPropertyId().id()} " +
                    "${it.name()} ${it.type()} ${it.id().id()}:${it.id().uid()} ${it.indexId()?.uid()} ${it.flags() and 6L.inv()}"
            }
        }.toSet() + "${model.lastEntityId().uid()} ${model.lastIndexId().uid()}"
    }
}
