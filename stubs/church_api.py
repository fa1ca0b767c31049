# Stand-in for the church's admin API (the *.php endpoints the app calls), written
# so this app can be run and tried here without the real server.
# Start:  python3 stubs/church_api.py --port 8080 --data stubs/church_api.json
# Python 3 standard library only; listens on 127.0.0.1.
import argparse, datetime, json, re, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

TABLES = {  # endpoint -> top-level key in the data file
    "getAllSlides.php": "slides", "getAllEvents.php": "events",
    "getAllNews.php": "news", "getAllGalleryImages.php": "gallery",
    "getAllZones.php": "zones", "getAllCellNotes.php": "cell_notes",
    "getAllBranches.php": "branches", "getAllSermons.php": "sermons",
    "getAllVideos.php": "videos",
}
SUBMISSIONS = {"JoinACell.php", "StartACell.php", "PrayerRequest.php"}


def real_date(value):
    """'today', 'today-3', 'today+1' -> yyyy-MM-dd; anything else unchanged."""
    m = re.fullmatch(r"today([+-]\d+)?", value)
    if not m:
        return value
    return str(datetime.date.today() + datetime.timedelta(days=int(m.group(1) or 0)))


def answer(data, name, form):
    """Returns (status, JSON-able result) for one endpoint."""
    if name in TABLES:
        return 200, data[TABLES[name]]
    if name == "getDailyDevotions.php":
        return 200, [dict(d, date=real_date(d["date"])) for d in data["devotions"]]
    if name == "getAllCells.php":
        return 200, [c for c in data["cells"] if c["zone_name"] == form.get("zone_name")]
    if name == "getAllZoneMembers.php":
        return 200, data["zone_leaders"].get(form.get("zone_name", ""), [])
    if name == "getAllCellMembers.php":
        return 200, data["cell_members"].get(form.get("cell_id", ""), [])
    if name == "getCurrentCellNote.php":
        notes = data["cell_notes"]
        return 200, [max(notes, key=lambda n: n["note_date"])] if notes else []
    return 404, None


class Handler(BaseHTTPRequestHandler):
    def handle_any(self, body=""):
        url = urlsplit(self.path)
        form = {k: v[0] for k, v in parse_qs(url.query).items()}
        form.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        name = url.path.rstrip("/").rsplit("/", 1)[-1]
        if name in SUBMISSIONS:
            entry = "[%s] %s\nsubject: %s\nemail: %s\nmessage:\n%s\n\n" % (
                datetime.datetime.now().isoformat(timespec="seconds"), name,
                form.get("subject", ""), form.get("email", ""), form.get("message", ""))
            print(entry, end="", flush=True)
            with open(self.server.log_file, "a", encoding="utf-8") as f:
                f.write(entry)
            return self.send(200, "text/plain; charset=utf-8", "Request received")
        with open(self.server.data_file, encoding="utf-8") as f:
            status, result = answer(json.load(f), name, form)
        if status == 404:
            return self.send(404, "text/plain; charset=utf-8", "Not found: %s" % name)
        self.send(200, "application/json; charset=utf-8", json.dumps(result, ensure_ascii=False))

    def send(self, status, ctype, text):
        raw = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        self.handle_any()

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.handle_any(self.rfile.read(length).decode("utf-8", "replace"))


def main():
    p = argparse.ArgumentParser(description="Stand-in for the church admin API (127.0.0.1 only).")
    p.add_argument("--port", type=int, default=8080)
    p.add_argument("--data", default="stubs/church_api.json", help="JSON data file, re-read on each request")
    p.add_argument("--log", default="stubs-submissions.log",
                   help="file JoinACell/StartACell/PrayerRequest posts are appended to "
                        "(default: stubs-submissions.log in the current directory)")
    a = p.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    server.data_file, server.log_file = a.data, a.log
    print("church API stand-in on http://127.0.0.1:%d (data %s, log %s)" % (a.port, a.data, a.log), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
