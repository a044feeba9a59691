/*
 * Tests that the pulling panels, built from Robolectric attribute sets, attach their child views
 * under the ids fixed in ResourceIds and fill their texts from the given attributes. The down
 * panel shows idlePrompt and loadingText. The up panel formats its prompt with promptArg in place
 * of %s.
 */
package com.brinevan.uitools.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belmenex.easylove.R;
import com.brinevan.uitools.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullingPanelTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void pullingDownPanelFindsItsViewsByThePinnedIds() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.idlePrompt, "pull to refresh")
				.addAttribute(R.attr.loadingText, "updated just now")
				.addAttribute(R.attr.showDivider, "true")
				.build();
		PullingDownToLoadPanel panel = new PullingDownToLoadPanel(activity, attrs);

		// Checks the literal value of the id, so any change to ResourceIds shows up here first.
		assertEquals(2131100026, ResourceIds.pulling_load_arrow);
		assertSame(panel.arrowView, panel.findViewById(ResourceIds.pulling_load_arrow));
		assertSame(panel.progressBar, panel.findViewById(ResourceIds.pulling_load_progress));
		// idlePrompt goes to the action prompt, while loadingText goes to the view with id
		// pulling_load_prompt.
		assertEquals("pull to refresh", panel.actionPromptView.getText().toString());
		assertEquals("updated just now",
				((TextView) panel.findViewById(ResourceIds.pulling_load_prompt)).getText().toString());
		// With showDivider set to true, the content container is expected to carry a background.
		assertNotNull(panel.findViewById(ResourceIds.pulling_to_load_content_container).getBackground());
	}

	@Test
	public void pullingUpPanelFormatsItsPromptWithTheArgument() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.upPrompt, "pull up for %s")
				.addAttribute(R.attr.releasePrompt, "release for %s")
				.addAttribute(R.attr.loadingPrompt, "loading")
				.addAttribute(R.attr.promptArg, "more")
				.build();
		PullingUpToLoadPanel panel = new PullingUpToLoadPanel(activity, attrs);

		assertSame(panel.promptView, panel.findViewById(ResourceIds.pulling_load_action_prompt));
		// The up prompt is upPrompt formatted with promptArg: "pull up for %s" becomes "pull up
		// for more".
		assertEquals("pull up for more", panel.promptView.getText().toString());
		assertSame(panel.progressBar, panel.findViewById(ResourceIds.pulling_load_progress));
	}

	@Test
	public void pullingUpPanelBuiltInCodeWithoutPromptsStartsEmpty() {
		// With no attributes the prompt is an empty string, not null.
		assertEquals("", new PullingUpToLoadPanel(activity).promptView.getText().toString());
	}
}
