package com.galmevik.example;

import com.galmevik.shared.domain.base.SharedTO;
import com.galmevik.shared.domain.tools.DomainTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a project view, converts it to a ProjectTO in full and flat, then sets and reads one
 * field by name.
 */
public class Example {

	public static void main(String[] args)
	{
		ProjectView project = Project();

		// Full conversion turns nested views, lists and arrays into TOs holding only ids, and a
		// nested TO into its id.
		ProjectTO full = (ProjectTO) DomainTools.BuildBaseTO(project, ProjectTO.class);
		Print("Full", full);

		// Flat conversion copies plain fields only, so nested fields keep the TO's defaults.
		ProjectTO flat = (ProjectTO) DomainTools.BuildFastTO(project, ProjectTO.class);
		Print("Flat", flat);

		// id is inherited from SharedObject, so the later read gives 42.
		DomainTools.SetValue(flat, "id", 42, ProjectTO.class);
		System.out.println("Flat id set to : " + DomainTools.GetValue(flat, "id"));
	}

	// A project with id 1, two tasks (ids 2 and 3, the first also its main task) and owner 9
	public static ProjectView Project()
	{
		TaskView	first		= new TaskView();
		TaskView	second		= new TaskView();
		first.setId(2);
		first.title = "Weigh samples";
		second.setId(3);
		second.title = "Run assay";

		ProjectView	project		= new ProjectView();
		project.setId(1);
		project.name 		= "Assay";
		project.logo 		= new byte[] {1, 2, 3};
		project.mainTask 	= first;
		project.tasks 		= new ArrayList<>(Arrays.asList(first, second));
		project.owner 		= new UserTO();
		project.owner.setId(9);
		return(project);
	}

	private static void Print(String title, ProjectTO to)
	{
		// Stays null when the TO has no task list, so it prints as null rather than [].
		List<Integer> taskIds = null;
		if (to.tasks != null)
		{
			taskIds = new ArrayList<>();
			for (SharedTO task : to.tasks)
				taskIds.add(task.getId());
		}
		System.out.println(String.format("%s : id=%s name=%s logo=%s mainTask=%s tasks=%s owner=%s", title, to.getId(), to.name, 
				Arrays.toString(to.logo), to.mainTask == null ? null : to.mainTask.getClass().getSimpleName() + "#" + to.mainTask.getId(), taskIds, to.owner));
	}
}
