/*
 * Runs one of two cache cleanups for a MobileSettings owner, picked by the mode given at
 * construction. Mode 0 gathers every image path listed in the owner's groups, runs a TaskRunner2
 * for each path with the "messageImages" directory name, and then deletes files in that directory
 * whose names match none of the gathered paths. Any other mode either clears the owner's cache
 * when it has no cacheKey, or runs a TaskRunner2 on "adbdownloadcache" with a CallbackAdapter that
 * points back to this task.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CleanupTask2 implements Runnable {
    public final MobileSettings owner;
    public final int mode;

    public CleanupTask2(MobileSettings owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    public void run() {
        int mode = this.mode;
        MobileSettings owner = this.owner;
        // Only 0 selects the image cleanup, and every other value, negative ones included, falls
        // through to the default branch.
        switch (mode) {
            case 0:
                ArrayList groups = owner.groups;
                // With no groups there is nothing to keep, so the whole image cache is cleared
                // instead of being pruned file by file.
                if (groups == null || groups.size() <= 0) {
                    ReflectionHelper.clearImageCache();
                } else {
                    ArrayList messagList = new ArrayList();

                    Iterator it = owner.groups.iterator();
                    while (it.hasNext()) {
                        ExtensionCallback next = (ExtensionCallback) it.next();
                        // Groups with a null or empty imageLists are skipped, and so are empty
                        // inner lists, so they add no paths to keep.
                        if (next.imageLists == null || next.imageLists.size() <= 0) {
                            continue;
                        }

                        Iterator it2 = next.imageLists.iterator();
                        while (it2.hasNext()) {
                            ArrayList imageLists = (ArrayList) it2.next();
                            if (imageLists.size() <= 0) {
                                continue;
                            }

                            Iterator it3 = imageLists.iterator();
                            while (it3.hasNext()) {
                                String imagePath = (String) it3.next();
                                messagList.add(imagePath);

                                // Each path is added to the keep list before its TaskRunner2 runs,
                                // so the pruning pass below never deletes a file that belongs to a
                                // listed path.
                                new TaskRunner2(imagePath, null, "messageImages", 4, false).run();
                            }
                        }
                    }

                    if (messagList.size() > 0) {
                        if (messagList.size() <= 0) {
                            ReflectionHelper.clearImageCache();
                        } else {
                            File messageImagesPath = ReflectionHelper.getDirectory("messageImages");
                            if (messageImagesPath != null) {
                                // listFiles can return null, for example when the directory cannot
                                // be read; both null and an empty result skip the pruning pass.
                                File[] allImagesPathString = messageImagesPath.listFiles();
                                if (allImagesPathString != null && allImagesPathString.length > 0) {
                                    List messageFileNames = new ArrayList();

                                    Iterator pathIt = messagList.iterator();
                                    while (pathIt.hasNext()) {
                                        // Paths go through ReflectionHelper.toFileName so they can
                                        // be compared with the bare file names on disk rather than
                                        // with full paths.
                                        messageFileNames.add(ReflectionHelper.toFileName((String) pathIt.next()));
                                    }

                                    for (File imageFile : allImagesPathString) {
                                        String name = imageFile.getName();
                                        int dot = name.indexOf(".");
                                        // The name is cut at the first dot, so "a.b.png" becomes
                                        // "a", and a name with no dot is used whole.
                                        String removeExtention = dot < 0 ? name : name.substring(0, dot);

                                        // Only files whose cut name is absent from the keep list
                                        // are deleted, and a failed delete leaves the file in
                                        // place without stopping the loop.
                                        if (!messageFileNames.contains(removeExtention)) {
                                            if (imageFile.delete()) {
                                                String[] logTags = MobileCore.LOG_TAGS;
                                            } else {
                                                String[] logTags = MobileCore.LOG_TAGS;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } else {
                        // Groups existed but gave no paths, so the image cache is cleared as in
                        // the empty-groups case.
                        ReflectionHelper.clearImageCache();
                    }
                }
                break;
            default:
                String str = owner.cacheKey;
                // A null or empty cacheKey means there is no download to run, so the owner's
                // clearCache is called directly.
                if (str == null || str.length() <= 0) {
                    owner.clearCache();
                } else {
                    // The callback is built with this task, which lets the runner report back to
                    // the task that started it.
                    CallbackAdapter callback = new CallbackAdapter(4, this);
                    new TaskRunner2(str, callback, "adbdownloadcache", 4, false).run();
                }
                break;
        }
    }
}
