/*
 * Loads map tiles for one TileLayer. refresh() computes the tiles covering the view, and
 * buildItems() rebuilds the layer's displayed list and picks out the uncached tiles, which are
 * handed to the TileLoader. collectPending() and fetchData() are the worker-side hooks: the first
 * resolves tiles from the disk cache and returns the rest, and the second requests tiles through a
 * TileProtocolHandler. The TileRequestSet in filter is shared across these steps to skip tiles
 * already requested and to mark fetched ones done.
 */
package app.motion;

import java.util.ArrayList;
import java.util.Vector;

import app.maps.MapException;
import app.maps.MapGlobals;
import app.maps.model.TileSource;

public class DataTask extends TileTask<TileCoordinate, TileCoordinate> implements MapWorker {
    /**
     * Registers this task with the map's workers and starts a four-thread pool that runs the
     * inherited fetcher and consumer. taskQueue is created only if the superclass left it null.
     */
    public DataTask(TileManager manager, TileLayer layer) {
        super(manager);
        this.layer = layer;
        loader = new TileLoader();
        tileManager.map.workers.add(this);
        if (taskQueue == null) {
            taskQueue = new Vector<>();
        }
        threadPool = new TileThreadPool(4, fetcher, consumer);
        threadPool.start();
    }

    /**
     * Returns the provider's parsed result, or null when the input is empty, every tile is
     * filtered out or the layer has no provider. Tiles rejected by filter are removed from the
     * caller's list. The remaining tiles are marked done even after a non-MapException failure,
     * while a MapException is rethrown with its message before that marking.
     */
    @Override
    public ArrayList<TileCoordinate> fetchData(ArrayList<TileCoordinate> requested) throws MapException {
        if (requested == null || requested.size() == 0 || tileManager == null || tileManager.layerStore == null || tileManager.layerStore.layers == null) {
            return null;
        }
        ArrayList<TileCoordinate> result = null;
        int size = requested.size();

        if (size != 0) {
            for (int i = 0; i < size; ++i) {
                if (!filter.isAllowed(requested.get(i))) {
                    // Removal shifts later elements left, so i and size step back to re-check the
                    // same index.
                    requested.remove(i);
                    --i;
                    --size;
                }
            }
        }
        if (requested.size() == 0) {
            return null;
        }
        if (layer.provider != null) {
            TileSource source = layer.source;
            TileProtocolHandler protocolHandler = new TileProtocolHandler(requested);
            protocolHandler.layer = layer;
            Object data;
            if (protocolHandler.requests != null) {
                try {
                    data = protocolHandler.parse(protocolHandler.request());
                } catch (MapException e) {
                    ArrayList<TileCoordinate> copies = new ArrayList<>();
                    for (TileCoordinate tile : (ArrayList<TileCoordinate>) (ArrayList) protocolHandler.requests) {
                        copies.add(new TileCoordinate(tile));
                    }
                    throw new MapException(e.errorMessage);
                } catch (Throwable t) {
                    ErrorLogger.log(t, "ProtocalHandler", "GetDataMayThrow");
                    data = null;
                }
            } else {
                data = null;
            }
            result = (ArrayList<TileCoordinate>) data;
            protocolHandler.layer = null;
        }
        if (filter != null) {
            final int doneCount = requested.size();
            if (doneCount != 0) {
                for (int j = 0; j < doneCount; ++j) {
                    filter.markDone(requested.get(j));
                }
            }
        }
        if (tileManager != null && tileManager.layerStore != null) {
            tileManager.layerStore.update();
        }
        return result;
    }

    /**
     * Splits the requested tiles by disk cache. Tiles found there are removed from the caller's
     * list and their index is written into the matching entry of layer.tiles; the rest come back
     * as copies with state -1. Returns null when nothing needs fetching, the store is missing or
     * disk caching is off, and in that last case no tile is removed or returned. Any exception
     * returns what was collected so far.
     */
    @Override
    public ArrayList<TileCoordinate> collectPending(ArrayList<TileCoordinate> requested) {
        if (requested == null) {
            return null;
        }
        int size = requested.size();
        if (size == 0) {
            return null;
        }
        ArrayList<TileCoordinate> list = null;
        int cacheIndex = -1;
        for (int n = 0; n < size; n++) {
            try {
                final TileCoordinate tile = requested.get(n);
                if (tile != null) {
                    if (tileManager == null || tileManager.layerStore == null || tileManager.layerStore.layers == null) {
                        return null;
                    }
                    tileManager.layerStore.layers.size();
                    if (layer.diskCacheEnabled) {
                        try {
                            // When both bypass flags are set, the cache is not consulted and the
                            // tile counts as uncached.
                            if (MapGlobals.cacheBypass && MapConfig.cacheBypass) {
                                cacheIndex = -1;
                            }
                            else {
                                cacheIndex = layer.diskCache.find(tile);
                            }
                        }
                        catch (Throwable t2) {
                            t2.printStackTrace();
                        }
                        if (cacheIndex >= 0) {
                            // As in fetchData, removing at n means n and size step back so the
                            // next tile is not skipped.
                            requested.remove(n);
                            --size;
                            --n;
                            final SyncList<TileCoordinate> tiles = layer.tiles;
                            if (tiles != null) {
                                // The search holds the list's lock; only the first tile equal to
                                // the cached one gets the index, and the store is updated right
                                // after.
                                synchronized (tiles) {
                                    for (TileCoordinate cached : tiles) {
                                        if (cached != null && cached.equals(tile)) {
                                            cached.bitmapIndex = cacheIndex;
                                            tileManager.layerStore.update();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            if (list == null) {
                                list = new ArrayList<TileCoordinate>();
                            }
                            final TileCoordinate copy = new TileCoordinate(tile);
                            copy.state = -1;
                            list.add(copy);
                        }
                    }
                }
            }
            catch (Throwable t) {
                return list;
            }
        }
        return list;
    }

    /**
     * Rebuilds the layer's visible tile list from computed coordinates and returns the ones not in
     * the memory cache that still need loading. Returns null when the layer is hidden or
     * zoom is outside [minZoom, maxZoom].
     */
    public final ArrayList<TileCoordinate> buildItems(final ArrayList<TileCoordinate> list, final TileLayer tileLayer, final float zoom, final boolean displayOnly) {
        final ArrayList<TileCoordinate> toLoad = new ArrayList<TileCoordinate>();
        if (list == null || tileLayer == null) {
            return null;
        }
        if (!tileLayer.visible) {
            return null;
        }
        if (tileLayer.tiles == null) {
            return null;
        }
        // The list is cleared before the zoom check, so an out-of-range zoom leaves the layer
        // showing no tiles.
        tileLayer.tiles.clear();
        if (zoom > tileLayer.maxZoom || zoom < tileLayer.minZoom) {
            return null;
        }
        final int size = list.size();
        if (size <= 0) {
            return null;
        }
        try {
            for (int n = 0; n < size; ++n) {
                final TileCoordinate source = list.get(n);
                if (source != null) {
                    // A negative memory-cache index marks a tile with no bitmap yet, and only
                    // those tiles can be queued below.
                    final int cacheIndex = tileLayer.memoryCache.find(source.key);
                    final TileCoordinate tile = new TileCoordinate(source.x, source.y, source.zoom, tileLayer.layerId);
                    tile.bitmapIndex = cacheIndex;
                    tile.tag = source.tag;
                    tileLayer.tiles.add(tile);
                    // When displayOnly is true, nothing is queued and only the displayed list is
                    // rebuilt. Tiles already known to the request set are not queued a second time.
                    if (tile.bitmapIndex < 0 && !displayOnly && !filter.contains(tile)) {
                        // Without a disk cache the tile gets state -1, the same mark that
                        // collectPending puts on the tiles it sends on for fetching.
                        if (!tileLayer.diskCacheEnabled) {
                            tile.state = -1;
                        }
                        toLoad.add(tile);
                    }
                }
            }
            return toLoad;
        }
        catch (Throwable t) {
            return toLoad;
        }
    }

    @Override
    public int getPriority() {
        return 1;
    }

    /**
     * Recomputes the visible tiles for this layer, submits the missing ones to the loader and
     * redraws the map view. Nothing happens unless the store holds at least one layer and this
     * layer is visible; exceptions are printed and dropped.
     */
    @SuppressWarnings("unchecked")
	public void refresh(final boolean immediate, final boolean displayOnly) {
    	try {
    		final TileManager manager = this.tileManager;
    		final boolean hasVisibleLayers;
    		if (manager == null || manager.layerStore == null || manager.layerStore.layers == null || manager.layerStore.layers.size() <= 0 || !layer.visible) {
    			hasVisibleLayers = false;
    		}
    		else {
    			hasVisibleLayers = true;
    		}
    		if (!hasVisibleLayers) {
    			return;
    		}
    		final TileCalculator calculator = this.tileManager.tileCalculator;
    		final MapProjection projection = this.tileManager.tileCalculator.projection;
    		this.tileManager.tileCalculator.update();
    		// computeTiles() gets the map's current width and height after the calculator's
    		// update(), and an empty result ends the refresh without a redraw.
    		final ArrayList<TileCoordinate> list = calculator.computeTiles(projection, this.tileManager.map.getWidth(), this.tileManager.map.getHeight());
    		if (list.size() <= 0) {
    			return;
    		}
    		final ArrayList<TileCoordinate> toLoad = this.buildItems(list, layer, this.tileManager.map.getZoom(), displayOnly);
    		if (toLoad != null) {
    			if (loader != null && toLoad.size() != 0) {
    				loader.submit(toLoad, true);
    			}
    			toLoad.clear();
    		}
    		list.clear();
    		this.tileManager.map.view.invalidate();
    	}
    	catch (Throwable t) {
    		t.printStackTrace();
    	}
    }

    /**
     * Shared record of tile requests: fetchData drops the tiles it does not allow and marks
     * fetched ones done, and buildItems skips the tiles it already contains.
     */
    public TileRequestSet filter = new TileRequestSet();
    public TileLayer layer;
}
