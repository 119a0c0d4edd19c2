package filepicker;

import com.nononsenseapps.filepicker.FilePickerFragment;

import java.io.File;

public class PickerFragment extends FilePickerFragment
{
    // Accepted file extensions, each including the leading dot
    private String[] m;

    @Override
    protected boolean x(File file)
    {
        // Directories are accepted before any other check, even ones the base filter would reject.
        if(file.isDirectory())
        {
            return true;
        }
        if(!super.x(file))
        {
            return false;
        }
        // Only the modes that list files (0 and 2) are filtered by extension; without extensions,
        // or in the other modes, what the base filter accepts is listed
        if(m != null && (c == 0 || c == 2))
        {
            String[] extensions = m;
            for(int i = 0; i < extensions.length; i++)
            {
                String extension = extensions[i];
                String path = file.getPath();
                // The suffix starts at the last dot in the whole path, so "a/b.TXT" gives ".TXT"
                // and matches ".txt" ignoring case; a path whose only dot is in a folder name
                // yields a suffix that contains a separator.
                int dotIndex = path.lastIndexOf(".");
                String fileExtension;
                if(dotIndex < 0)
                {
                    fileExtension = null;
                } else
                {
                    String suffix = path.substring(dotIndex);
                    fileExtension = suffix;
                }
                if(fileExtension != null && extension.equalsIgnoreCase(fileExtension))
                {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    public void setFileFilter(String[] extensions)
    {
        // The array itself is kept, so later changes by the caller affect filtering.
        m = extensions;
    }
}
