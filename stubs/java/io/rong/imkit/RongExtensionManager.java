// Stand-in for the RongCloud IM kit (io.rong.*), written from the app's calls; not the maker's code.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() { reset(); }
    public static RongExtensionManager getInstance() { return INSTANCE; }

    /** Back to the kit's start: one DefaultExtensionModule. */
    public void reset() {
        modules.clear();
        modules.add(new DefaultExtensionModule());
    }

    public List<IExtensionModule> getExtensionModules() { return new ArrayList<>(modules); }
    public void registerExtensionModule(IExtensionModule module) { if (!modules.contains(module)) modules.add(module); }
    public void unregisterExtensionModule(IExtensionModule module) { modules.remove(module); }
}
