/*
 * Posted by ResolveUriRunnable to deliver the resolved local path to handlePickedFile on the UI
 * thread, reaching the activity through its owner.
 */
package org.belvavan.imagesizereducer;

final class ShowResolvedPathRunnable implements Runnable {
    final ResolveUriRunnable owner;
    final String path;

    ShowResolvedPathRunnable(ResolveUriRunnable owner,String path){
        this.owner=owner;
        this.path=path;
    }

    @Override
    public final void run() {
        this.owner.activity.handlePickedFile(path);
    }

}
