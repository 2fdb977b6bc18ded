#!/usr/bin/env python3
"""Stand-in for the app's server (Python 3, standard library only).

python3 stubs/server.py [port]   -- listens on 127.0.0.1, port 8080 by default.
Data comes from stubs/data.json; changes (new passwords) are kept in memory only.
GET /files/NAME serves stubs/files/NAME; the POST services are those the app calls.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json")) as f:
    DATA = json.load(f)


def find_user(user_id):
    return next((u for u in DATA["users"] if str(u["user_id"]) == user_id), None)


def change_password(form, base):
    user = find_user(form.get("user_id", ""))
    if user is None:
        return {"success": 0, "message": "Unknown user"}
    if form.get("current_pass") != user["password"]:
        return {"success": 0, "message": "Current password is incorrect"}
    user["password"] = form.get("new_pass", "")
    return {"success": 1, "message": "Password changed successfully"}


def get_ebook_sets(form, base):
    if find_user(form.get("userid", "")) is None:
        return {"success": 0, "message": "Unknown user"}
    sets = []
    for s in DATA["ebook_sets"]:
        books = [{"book_name": b["book_name"], "cover_img": base + "/files/" + b["cover"],
                  "book_link": base + "/files/" + b["file"]} for b in s["books"]]
        sets.append({"set_id": s["set_id"], "set_name": s["set_name"], "ebooks_list": json.dumps(books)})
    return {"success": 1, "data": sets}


def forgot_password(form, base):
    value, isd_code = form.get("phone_number", ""), form.get("isd_code", "")
    if isd_code:
        user = next((u for u in DATA["users"] if u["isd_code"] == isd_code and u["mobile"] == value), None)
    else:
        user = next((u for u in DATA["users"] if u["email"].lower() == value.lower()), None)
    if user is None:
        return {"success": 0, "message": "No account is registered with " + value}
    return {"success": 1, "message": "Your password has been sent to " + value, "user_id": user["user_id"]}


MOB_SERVICES = {"change_password": change_password, "get_ebook_sets": get_ebook_sets}


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, content_type):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        name = os.path.basename(self.path.split("?")[0])
        path = os.path.join(HERE, "files", name)
        if not self.path.startswith("/files/") or not os.path.isfile(path):
            return self.reply(404, b"not found", "text/plain")
        with open(path, "rb") as f:
            body = f.read()
        kind = "application/pdf" if name.endswith(".pdf") else "image/png"
        self.reply(200, body, kind)

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode(), keep_blank_values=True).items()}
        base = "http://" + self.headers.get("Host", "127.0.0.1")
        path = self.path.rstrip("/")
        if path == "/app/classroom_b2b_services/mob_services_11.php" and form.get("action") in MOB_SERVICES:
            result = MOB_SERVICES[form["action"]](form, base)
        elif path == "/app/client_services/module_login.php/forgot_password":
            result = forgot_password(form, base)
        else:
            return self.reply(404, b"not found", "text/plain")
        self.reply(200, json.dumps(result).encode(), "application/json")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("stub server on http://127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
