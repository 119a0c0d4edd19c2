/*
 * Names an image bucket to filter on. It matches by bucket id by default, or by display name when
 * byBucketId is cleared.
 */
package media.loaders;

public final class BucketQuery {

    public boolean byBucketId = true;
    public String bucketValue;

    public BucketQuery(String bucket) {
        bucketValue = bucket;
    }
}
