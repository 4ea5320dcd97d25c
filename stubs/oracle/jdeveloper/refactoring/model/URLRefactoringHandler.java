// Stand-in for the host IDE: an extension's part in refactorings and usage searches, file by file.
package oracle.jdeveloper.refactoring.model;

import java.net.URL;
import java.util.HashSet;

import oracle.ide.model.Project;

public abstract class URLRefactoringHandler
{
  /** The projects to search; none when the handler takes no part. */
  public abstract Project[] getIncludedProjects(SearchOperation operation, ProgressIndicator indicator);

  /** The files of the project to search. */
  public abstract HashSet chooseURLs(SearchOperation operation, Project project, ProgressIndicator indicator);

  /** The usages found in the files, or null for none. */
  public abstract UsageModel findUsages(SearchOperation operation, Project project, URL[] urls,
                                        ProgressIndicator indicator);

  /** Makes the changes; false stops the refactoring. */
  public abstract boolean doChanges(SearchOperation operation, UsageModel usageModel, Project project);
}
