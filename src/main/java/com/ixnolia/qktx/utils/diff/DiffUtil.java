package com.ixnolia.qktx.utils.diff;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out the updates that turn an old list into a new one, from the longest run of items the
 * callback calls the same (moves are reported as a removal and an insertion).
 */
public class DiffUtil {

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
    }

    public static DiffResult calculateDiff(Callback callback, boolean detectMoves) {
        int oldSize = callback.getOldListSize();
        int newSize = callback.getNewListSize();
        int[][] lcs = new int[oldSize + 1][newSize + 1];
        for (int i = oldSize - 1; i >= 0; i--) {
            for (int j = newSize - 1; j >= 0; j--) {
                lcs[i][j] = callback.areItemsTheSame(i, j) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        List<int[]> matches = new ArrayList<>();
        for (int i = 0, j = 0; i < oldSize && j < newSize; ) {
            if (callback.areItemsTheSame(i, j) && lcs[i][j] == lcs[i + 1][j + 1] + 1) {
                matches.add(new int[]{i++, j++});
            } else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
                i++;
            } else {
                j++;
            }
        }
        matches.add(new int[]{oldSize, newSize});
        return new DiffResult(callback, matches);
    }

    public static class DiffResult {
        private final Callback mCallback;
        private final List<int[]> mMatches;

        DiffResult(Callback callback, List<int[]> matches) {
            mCallback = callback;
            mMatches = matches;
        }

        /**
         * Dispatches from the end of the list backwards, so each position is valid in the list as
         * it stands at that call.
         */
        public void dispatchUpdatesTo(ListUpdateCallback updateCallback) {
            for (int k = mMatches.size() - 1; k >= 0; k--) {
                int[] match = mMatches.get(k);
                int oldStart = k == 0 ? 0 : mMatches.get(k - 1)[0] + 1;
                int newStart = k == 0 ? 0 : mMatches.get(k - 1)[1] + 1;
                if (match[0] > oldStart) {
                    updateCallback.onRemoved(oldStart, match[0] - oldStart);
                }
                if (match[1] > newStart) {
                    updateCallback.onInserted(oldStart, match[1] - newStart, newStart);
                }
                if (k > 0) {
                    int[] previous = mMatches.get(k - 1);
                    if (!mCallback.areContentsTheSame(previous[0], previous[1])) {
                        updateCallback.onChanged(previous[0], 1, null);
                    }
                }
            }
        }
    }
}
