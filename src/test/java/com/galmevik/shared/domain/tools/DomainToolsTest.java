/*
 * Checks DomainTools against the Example project view and its ProjectTO. Full conversion is
 * expected to copy flat fields and reduce nested views, lists, arrays and TOs to ids, while flat
 * conversion copies only the flat fields. Other tests cover reading, writing and resolving fields
 * by name through superclasses, the order of field lists, skipped values and how failures are
 * reported.
 */
package com.galmevik.shared.domain.tools;

import static org.junit.Assert.*;

import com.galmevik.eln.shared.domain.base.SharedObject;
import com.galmevik.example.Example;
import com.galmevik.example.ProjectTO;
import com.galmevik.example.ProjectView;
import com.galmevik.example.TaskTO;
import com.galmevik.example.TaskView;
import com.galmevik.shared.domain.tools.exceptions.DomainOperationException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DomainToolsTest {

	@Test
	public void fullConversionReducesNestedObjectsToIds()
	{
		ProjectView view = Example.Project();
		// Project() leaves steps null, so an array is added to test array-to-list conversion.
		view.steps = new TaskView[] {view.mainTask};
		ProjectTO to = (ProjectTO) DomainTools.BuildBaseTO(view, ProjectTO.class);

		assertEquals(Integer.valueOf(1), to.getId());
		assertEquals("Assay", to.name);
		assertArrayEquals(new byte[] {1, 2, 3}, to.logo);
		assertEquals(TaskTO.class, to.mainTask.getClass());
		assertEquals(Integer.valueOf(2), to.mainTask.getId());
		// The source title "Weigh samples" is dropped because the nested TaskTO gets only its id.
		assertNull(to.mainTask.title);
		assertEquals(2, to.tasks.size());
		assertEquals(Integer.valueOf(3), to.tasks.get(1).getId());
		assertEquals(Integer.valueOf(2), to.steps.get(0).getId());
		// The owner UserTO with id 9 becomes the plain Integer 9.
		assertEquals(Integer.valueOf(9), to.owner);
	}

	@Test
	public void flatConversionLeavesNestedFieldsAtDefaults()
	{
		ProjectTO to = (ProjectTO) DomainTools.BuildFastTO(Example.Project(), ProjectTO.class);

		assertEquals(Integer.valueOf(1), to.getId());
		assertEquals("Assay", to.name);
		assertArrayEquals(new byte[] {1, 2, 3}, to.logo);
		// Nested view, list and TO fields stay at their null defaults in flat conversion.
		assertNull(to.mainTask);
		assertNull(to.tasks);
		assertNull(to.owner);
	}

	@Test
	public void setValueWritesSuperclassField()
	{
		ProjectTO to = new ProjectTO();
		// The id is declared in SharedObject, so the lookup has to search superclasses, and
		// success returns true.
		assertTrue(DomainTools.SetValue(to, "id", 5, ProjectTO.class));
		assertEquals(Integer.valueOf(5), to.getId());
	}

	@Test
	public void getValueReadsSuperclassField()
	{
		assertEquals(1, DomainTools.GetValue(Example.Project(), "id"));
	}

	@Test
	public void resolveFieldFindsSuperclassField()
	{
		// Both overloads, by instance and by class, should find the inherited field.
		assertEquals(SharedObject.class, DomainTools.ResolveField(Example.Project(), "id").getDeclaringClass());
		assertEquals(SharedObject.class, DomainTools.ResolveField(ProjectView.class, "id").getDeclaringClass());
	}

	@Test
	public void fieldListsStartWithOwnFieldsThenSuperclasses()
	{
		// The own count includes the static source field, so ProjectView's 7 declared fields plus
		// the inherited id give 8, with index 6 the last own field and index 7 the id.
		int own = ProjectView.class.getDeclaredFields().length;
		for (List<Field> fields : List.of(DomainTools.GetAllFields(ProjectView.class), DomainTools.GetFields(ProjectView.class)))
		{
			assertEquals(own + 1, fields.size());
			assertEquals(ProjectView.class, fields.get(own - 1).getDeclaringClass());
			assertEquals(SharedObject.class, fields.get(own).getDeclaringClass());
		}
	}

	@Test
	public void nullParametersAreRejected()
	{
		// A null source or a null target class must each be rejected.
		assertThrows(DomainOperationException.class, () -> DomainTools.BuildBaseTO(null, ProjectTO.class));
		assertThrows(DomainOperationException.class, () -> DomainTools.BuildBaseTO(Example.Project(), null));
		assertThrows(DomainOperationException.class, () -> DomainTools.BuildFastTO(null, ProjectTO.class));
		assertThrows(DomainOperationException.class, () -> DomainTools.BuildFastTO(Example.Project(), null));
	}

	@Test
	public void nullValuesEmptyListsAndStaticFieldsAreNotCopied()
	{
		ProjectView view = Example.Project();
		view.name = null;
		// An empty list counts as nothing to copy.
		view.tasks = new ArrayList<>();

		// ProjectTO has no static "source" field: copying it would fail the conversion
		ProjectTO to = (ProjectTO) DomainTools.BuildBaseTO(view, ProjectTO.class);

		// A null source value leaves the target's own initializer in place.
		assertEquals("untitled", to.name);
		// The empty source list leaves tasks null, not an empty list.
		assertNull(to.tasks);
	}

	@Test
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void listElementWithoutIdIsLeftOut()
	{
		// A raw string element has no id to reduce to.
		ProjectView view = Example.Project();
		((List) view.tasks).add("no id");

		ProjectTO to = (ProjectTO) DomainTools.BuildBaseTO(view, ProjectTO.class);

		// The element without an id is skipped, so only the two tasks remain.
		assertEquals(2, to.tasks.size());
	}

	@Test
	public void targetWithoutSourceFieldFailsConversion()
	{
		// TaskTO lacks most ProjectView fields, and the failure is expected as an
		// IllegalStateException whose cause is a DomainOperationException.
		IllegalStateException ex = assertThrows(IllegalStateException.class, () -> DomainTools.BuildFastTO(Example.Project(), TaskTO.class));
		assertTrue(ex.getCause() instanceof DomainOperationException);
	}

	@Test
	public void unknownFieldsAndWrongValuesAreReported()
	{
		assertThrows(DomainOperationException.class, () -> DomainTools.GetValue(Example.Project(), "nope"));
		assertThrows(DomainOperationException.class, () -> DomainTools.ResolveField(Example.Project(), "nope"));
		assertThrows(DomainOperationException.class, () -> DomainTools.ResolveField(ProjectView.class, "nope"));

		ProjectTO to = new ProjectTO();
		// The message prefix tells a missing field apart from a type mismatch.
		assertTrue(assertThrows(DomainOperationException.class, () -> DomainTools.SetValue(to, "nope", 1, ProjectTO.class))
				.getMessage().startsWith("Field nope"));
		// Writing an Integer into the String field name is a failed write, not a missing field.
		assertTrue(assertThrows(DomainOperationException.class, () -> DomainTools.SetValue(to, "name", 1, ProjectTO.class))
				.getMessage().startsWith("Error setting value"));

		// With a null class, SetValue returns false and the field keeps its default.
		assertFalse(DomainTools.SetValue(to, "name", "set", null));
		assertEquals("untitled", to.name);
	}
}
